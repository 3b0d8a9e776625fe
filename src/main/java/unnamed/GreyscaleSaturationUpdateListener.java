/*
 * Feeds each frame of a ValueAnimator into GreyscaleAnimator.updateSaturation, together with the
 * owning GreyscaleAnimator and two animators captured by create. GreyscaleFadeUpdateListener has
 * the same shape but calls updateFade instead.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.drametor.cricviz.util.GreyscaleAnimator;

public final class GreyscaleSaturationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final GreyscaleAnimator greyscaleAnimator;
    private final ValueAnimator saturationAnimator;
    private final ValueAnimator fadeAnimator;

    private GreyscaleSaturationUpdateListener(GreyscaleAnimator greyscaleAnimator, ValueAnimator saturationAnimator, ValueAnimator fadeAnimator) {
        this.greyscaleAnimator = greyscaleAnimator;
        this.saturationAnimator = saturationAnimator;
        this.fadeAnimator = fadeAnimator;
    }

    public static ValueAnimator.AnimatorUpdateListener create(GreyscaleAnimator greyscaleAnimator, ValueAnimator saturationAnimator, ValueAnimator fadeAnimator) {
        return new GreyscaleSaturationUpdateListener(greyscaleAnimator, saturationAnimator, fadeAnimator);
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        // Argument order matters: the owner comes first, then the captured saturation and fade
        // animators, and last the animator reporting this frame, which may or may not be one of
        // the captured two.
        GreyscaleAnimator.updateSaturation(greyscaleAnimator, saturationAnimator, fadeAnimator, animation);
    }
}
