/*
 * Fades an ImageView in from greyscale to full colour. start runs a saturation animator from 0 to
 * 1 over the given duration, and, when luminance is applied, a second animator over three quarters
 * of that time that lowers an added brightness offset from 255 to 0. Both update paths write into
 * the shared colorMatrix and reapply it as the view's colour filter, and each cancels both
 * animators once the softly held view has been collected. The view's alpha is also animated from 0
 * to 1 over half the duration.
 */
package com.drametor.cricviz.util;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import unnamed.GreyscaleInterpolator;

public class GreyscaleAnimator {

    /**
     * Identity 4x5 colour matrix in row-major order; slots 4, 9 and 14 are the red, green and blue
     * offsets that updateFade overwrites.
     */
    final float[] colorMatrixValues = new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    /**
     * Soft reference so the animation does not keep the view alive; every use rechecks get() for
     * null.
     */
    final SoftReference<ImageView> imageRef;
    final ColorMatrix colorMatrix;
    final ColorMatrix fadeMatrix;
    final Interpolator interpolator;
    /**
     * Read only inside start, so changing it affects the next start call, not animators already
     * running.
     */
    private boolean applyLuminance;

    public void setApplyLuminance(boolean applyLuminance) {
        this.applyLuminance = applyLuminance;
    }

    public GreyscaleAnimator(ImageView image, boolean applyLuminance) {
        this.imageRef = new SoftReference<>(image);
        colorMatrix = new ColorMatrix();
        fadeMatrix = new ColorMatrix();
        interpolator = GreyscaleInterpolator.getInstance();
        this.applyLuminance = applyLuminance;
    }

    /**
     * Maps t in 0..1 onto 0..1: t=0 gives 0, t=0.5 gives 0.5, t=1 gives 1, and t=0.25 gives (1 -
     * 0.5^3) / 2 = 0.4375.
     */
    public static float easeInOutCubic(float t) {
        return (float) (1 - Math.pow(1 - 2 * t, 3)) / 2F;
    }

    public void start(final int duration) {
        final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);
        final ValueAnimator saturationAnimator = ValueAnimator.ofFloat(0, 1);
        saturationAnimator.setInterpolator(interpolator);
        saturationAnimator.setDuration(duration);
        // Both animators are handed to the listener so either update path can cancel the pair.
        saturationAnimator.addUpdateListener(animation -> updateSaturation(this, saturationAnimator, fadeAnimator, animation));

        if(applyLuminance) {
            fadeAnimator.setInterpolator(interpolator);
            // A 1000 ms duration gives 750 ms here, so the brightness offset reaches 0 before
            // saturation reaches 1.
            fadeAnimator.setDuration((int) (duration * .75));
            fadeAnimator.addUpdateListener(animation -> updateFade(this, saturationAnimator, fadeAnimator, animation));
        }


        // If the view is already gone, neither animator starts and its alpha is left alone.
        if (imageRef.get() != null) {
            imageRef.get().setAlpha(0f);
            // Alpha reaches 1 at half the duration, 500 ms for 1000.
            imageRef.get().animate().alpha(1f).setDuration(duration / 2);

            saturationAnimator.start();
            if(applyLuminance)
                fadeAnimator.start();
        }
    }

    public static void updateSaturation(GreyscaleAnimator greyscaleAnimator, ValueAnimator saturationAnimator, ValueAnimator fadeAnimator, ValueAnimator animation) {
        // setSaturation rebuilds the whole matrix, so any fade offset concatenated earlier is
        // replaced; fraction 0 is fully grey and 1 is the original colours.
        greyscaleAnimator.colorMatrix.setSaturation(animation.getAnimatedFraction());
        if (greyscaleAnimator.imageRef.get() != null)
            greyscaleAnimator.imageRef.get().setColorFilter(new ColorMatrixColorFilter(greyscaleAnimator.colorMatrix));
        else {
            // View collected: stop both animators so no further ticks run against it.
            saturationAnimator.cancel();
            fadeAnimator.cancel();
        }
    }


    public static void updateFade(GreyscaleAnimator greyscaleAnimator, ValueAnimator saturationAnimator, ValueAnimator fadeAnimator, ValueAnimator animation) {
        // The offset falls from 255 at the start to 0 at the end; at fraction 0.5 it is 127.5,
        // added to each of red, green and blue.
        float fade = (1 - animation.getAnimatedFraction()) * 255;
        greyscaleAnimator.colorMatrixValues[4] = fade;
        greyscaleAnimator.colorMatrixValues[9] = fade;
        greyscaleAnimator.colorMatrixValues[14] = fade;
        greyscaleAnimator.fadeMatrix.set(greyscaleAnimator.colorMatrixValues);
        // Composes the offset onto the current saturation matrix; because both listeners share
        // colorMatrix, the filter reflects whichever of them ran last.
        greyscaleAnimator.colorMatrix.postConcat(greyscaleAnimator.fadeMatrix);
        if (greyscaleAnimator.imageRef.get() != null)
            greyscaleAnimator.imageRef.get().setColorFilter(new ColorMatrixColorFilter(greyscaleAnimator.colorMatrix));
        else {
            saturationAnimator.cancel();
            fadeAnimator.cancel();
        }
    }

}
