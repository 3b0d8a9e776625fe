/*
 * A click on the photo opens the gallery through MarkdownPhotoWidget.openGallery for the widget
 * captured by createClickListener.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.markdown.widget.MarkdownPhotoWidget;

public final class OpenGalleryClickListener implements View.OnClickListener {
    private final MarkdownPhotoWidget widget;

    private OpenGalleryClickListener(MarkdownPhotoWidget widget) {
        this.widget = widget;
    }

    public static View.OnClickListener createClickListener(MarkdownPhotoWidget widget) {
        return new OpenGalleryClickListener(widget);
    }

    @Override public void onClick(View v) {
        MarkdownPhotoWidget.openGallery(widget);
    }
}
