/*
 * A VideoView that, after each measure pass, fixes its surface holder to the measured width and
 * height, so the surface buffer matches the view's measured size.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class ExtendedVideoView extends VideoView {
    public ExtendedVideoView(Context context) {
        super(context);
    }

    public ExtendedVideoView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0.
        this(context, attrs, 0);
    }

    public ExtendedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getHolder().setFixedSize(getMeasuredWidth(), getMeasuredHeight());
    }
}
