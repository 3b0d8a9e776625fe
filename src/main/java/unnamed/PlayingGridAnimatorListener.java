/*
 * On every animation frame, hands the captured Drawable and the running ValueAnimator to
 * PlayingGridView.applyColourFilter, so that step runs once per frame. The private constructor
 * leaves create as the only way to build one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.drametor.cricviz.view.PlayingGridView;

public final class PlayingGridAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final Drawable drawable;

    private PlayingGridAnimatorListener(Drawable drawable) {
        this.drawable = drawable;
    }

    public static ValueAnimator.AnimatorUpdateListener create(Drawable drawable) {
        return new PlayingGridAnimatorListener(drawable);
    }

    @Override public void onAnimationUpdate(final ValueAnimator animation) {
        PlayingGridView.applyColourFilter(drawable, animation);
    }
}
