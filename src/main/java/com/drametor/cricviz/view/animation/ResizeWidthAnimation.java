/*
 * An Animation that changes a view's layout width linearly over interpolated time, from its width
 * at construction to a target width, and requests a new layout on every frame.
 */
package com.drametor.cricviz.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeWidthAnimation extends Animation {

    private int startWidth;
    private int targetWidth;
    private View view;

    public ResizeWidthAnimation(View view, int targetWidthExplicit) {
        this.view = view;
        this.targetWidth = targetWidthExplicit;
        // Captured at construction, so a view that is not yet laid out starts from width 0.
        startWidth = view.getWidth();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // With start 100, target 300 and interpolatedTime 0.5, the width becomes 100 + 200 × 0.5 =
        // 200.
        int newWidth = startWidth + (int)((targetWidth - startWidth) * interpolatedTime);

        view.getLayoutParams().width = newWidth;
        view.requestLayout();

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
