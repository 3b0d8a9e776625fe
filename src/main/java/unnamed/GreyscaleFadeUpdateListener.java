/*
 * Feeds each frame of a ValueAnimator into GreyscaleAnimator.updateFade, together with the owning
 * GreyscaleAnimator and two animators captured by create. GreyscaleSaturationUpdateListener has
 * the same shape but calls updateSaturation instead.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.drametor.cricviz.util.GreyscaleAnimator;

public final class GreyscaleFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final GreyscaleAnimator greyscaleAnimator;
    private final ValueAnimator saturationAnimator;
    private final ValueAnimator fadeAnimator;

    private GreyscaleFadeUpdateListener(GreyscaleAnimator greyscaleAnimator, ValueAnimator saturationAnimator, ValueAnimator fadeAnimator) {
        this.greyscaleAnimator = greyscaleAnimator;
        this.saturationAnimator = saturationAnimator;
        this.fadeAnimator = fadeAnimator;
    }

    public static ValueAnimator.AnimatorUpdateListener create(GreyscaleAnimator greyscaleAnimator, ValueAnimator saturationAnimator, ValueAnimator fadeAnimator) {
        return new GreyscaleFadeUpdateListener(greyscaleAnimator, saturationAnimator, fadeAnimator);
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // Argument order matters: the owner comes first, then the captured saturation and fade
        // animators, and last the animator reporting this frame, which may or may not be one of
        // the captured two.
        GreyscaleAnimator.updateFade(greyscaleAnimator, saturationAnimator, fadeAnimator, animation);
    }
}
