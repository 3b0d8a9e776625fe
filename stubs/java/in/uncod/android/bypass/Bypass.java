// Stand-in for Bypass (in.uncod.android.bypass.Bypass), a native markdown renderer that is not served here. The
// markdown is turned into HTML by commonmark and the HTML into styled text by Html.fromHtml.
package in.uncod.android.bypass;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class Bypass {

    private final Parser parser = Parser.builder().build();
    private final HtmlRenderer renderer = HtmlRenderer.builder().build();

    public Bypass(Context context) {
    }

    public CharSequence markdownToSpannable(String markdown) {
        String html = renderer.render(parser.parse(markdown));
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        // Html.fromHtml ends each paragraph with blank lines; the last ones are dropped.
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
