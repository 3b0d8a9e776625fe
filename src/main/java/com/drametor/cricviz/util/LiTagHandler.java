/*
 * Html tag handler that turns li elements into tab-indented bullet lines and ignores every other
 * tag.
 */
package com.drametor.cricviz.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class LiTagHandler implements Html.TagHandler {

    boolean bulletNext = true;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("li")) {
            char lastChar = 0;
            if (output.length() > 0)
                lastChar = output.charAt(output.length() - 1);

            // bulletNext flips on every li callback, so the first call of each pair adds a bullet
            // and the second only flips it back; the opening argument is not consulted.
            if (bulletNext) {

                // Skips the extra newline when the text already ends with one, avoiding blank
                // lines between items.
                if (lastChar == '\n')
                    output.append("\t\u2022  ");
                else
                    output.append("\n\t\u2022  ");

                bulletNext = false;
            } else
                bulletNext = true;
        }
    }
}
