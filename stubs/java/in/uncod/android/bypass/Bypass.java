// Stand-in for Bypass (in.uncod.android.bypass.Bypass), a native markdown renderer that is not served here. The
// markdown is turned into HTML by commonmark and the HTML into styled text by Html.fromHtml. Html.fromHtml draws every
// list item as a bullet, so the items of an ordered list are handed to it as numbered paragraphs.
package in.uncod.android.bypass;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;

import org.commonmark.node.AbstractVisitor;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.commonmark.node.Paragraph;
import org.commonmark.node.Text;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class Bypass {

    private final Parser parser = Parser.builder().build();
    private final HtmlRenderer renderer = HtmlRenderer.builder().build();

    public Bypass(Context context) {
    }

    public CharSequence markdownToSpannable(String markdown) {
        Node document = parser.parse(markdown);
        document.accept(new AbstractVisitor() {
            @Override
            public void visit(OrderedList list) {
                visitChildren(list);
                int number = list.getMarkerStartNumber();
                for (Node item = list.getFirstChild(); item != null; item = item.getNext(), number++) {
                    if (item.getFirstChild() instanceof Paragraph) {
                        item.getFirstChild().prependChild(new Text(number + ". "));
                    }
                    while (item.getFirstChild() != null) {
                        list.insertBefore(item.getFirstChild());
                    }
                }
                list.unlink();
            }
        });
        String html = renderer.render(document);
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        // Html.fromHtml ends each paragraph with blank lines; the last ones are dropped.
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
