/*
 * Animates a view's LinearLayout weight linearly from a start to an end weight, setting the layout
 * params on each frame so the parent lays the view out again.
 */
package com.drametor.cricviz.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ExpandAnimation extends Animation {

    private final float weightDelta;
    private final float startWeight;
    private View view;

    public ExpandAnimation(View v, float startWeight, float endWeight) {
        view = v;
        this.startWeight = startWeight;
        this.weightDelta = endWeight - startWeight;
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change while it runs.
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // The view must sit in a LinearLayout, or this cast fails. Halfway from weight 0 to 2, the
        // weight is 1.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = startWeight + (weightDelta * interpolatedTime);
        view.setLayoutParams(params);
    }
}
