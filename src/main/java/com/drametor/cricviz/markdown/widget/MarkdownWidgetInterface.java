/*
 * Contract for views that render one markdown widget item and decide title visibility.
 */
package com.drametor.cricviz.markdown.widget;

import com.drametor.cricviz.liveblog.liveblog.MarkdownWidgetItem;

public interface MarkdownWidgetInterface {
    void setWidgetData(MarkdownWidgetItem data);

    boolean showTitle();
}
