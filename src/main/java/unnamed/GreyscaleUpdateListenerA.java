/*
 * Feeds each frame of a ValueAnimator into GreyscaleAnimator.updateFade, together with the owning
 * GreyscaleAnimator and two animators captured by create. GreyscaleUpdateListenerB has the same
 * shape but calls updateSaturation instead.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.drametor.cricviz.util.GreyscaleAnimator;

public final class GreyscaleUpdateListenerA implements ValueAnimator.AnimatorUpdateListener {
    private final GreyscaleAnimator greyscaleAnimator;
    private final ValueAnimator animatorFirst;
    private final ValueAnimator animatorSecond;

    private GreyscaleUpdateListenerA(GreyscaleAnimator greyscaleAnimator, ValueAnimator animatorFirst, ValueAnimator animatorSecond) {
        this.greyscaleAnimator = greyscaleAnimator;
        this.animatorFirst = animatorFirst;
        this.animatorSecond = animatorSecond;
    }

    public static ValueAnimator.AnimatorUpdateListener create(GreyscaleAnimator greyscaleAnimator, ValueAnimator animatorFirst, ValueAnimator animatorSecond) {
        return new GreyscaleUpdateListenerA(greyscaleAnimator, animatorFirst, animatorSecond);
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // Argument order matters: the owner comes first, then the captured first and second
        // animators, and last the animator reporting this frame, which may or may not be one of
        // the captured two.
        GreyscaleAnimator.updateFade(greyscaleAnimator, animatorFirst, animatorSecond, animation);
    }
}
