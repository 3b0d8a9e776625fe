/*
 * Brings an ImageView in from greyscale and a white wash to full colour. start builds a saturation
 * animator over the full duration and a fade animator over 75% of it, both on an
 * accelerate-decelerate curve, and both listeners write the shared colorMatrix and then reapply it
 * as the view's colour filter. The view's alpha goes from 0 to 1 over half the duration, and
 * either listener cancels both animators once the softly held view is collected.
 */
package com.drametor.cricviz.util;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class PhotographicPrintAnimator {

    /**
     * Identity 4x5 matrix; slots 4, 9 and 14 hold the red, green and blue offsets that the fade
     * listener rewrites on each tick.
     */
    final float[] colorMatrixValues = new float[]{1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};
    final SoftReference<ImageView> imageRef;
    final ColorMatrix colorMatrix;
    final ColorMatrix fadeMatrix;
    final Interpolator interpolator;

    public PhotographicPrintAnimator(ImageView image)
    {
        this.imageRef = new SoftReference<>(image);
        colorMatrix = new ColorMatrix();
        fadeMatrix = new ColorMatrix();
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public void start(final int duration)
    {
        final ValueAnimator saturationAnimator = ValueAnimator.ofFloat(0, 1);
        final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);
        saturationAnimator.setInterpolator(interpolator);
        saturationAnimator.setDuration(duration);
        saturationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setSaturation rebuilds colorMatrix from scratch, which drops any fade offset
                // added on earlier ticks.
                colorMatrix.setSaturation(animation.getAnimatedFraction());
                if(imageRef.get() != null)
                    imageRef.get().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                else {
                    saturationAnimator.cancel();
                    fadeAnimator.cancel();
                }
            }
        });

        fadeAnimator.setInterpolator(interpolator);
        fadeAnimator.setDuration((int) (duration *.75));
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The offset falls from 255 at the start to 0 at the end; at fraction 0.25 it is
                // 191.25.
                float fade = (1 - animation.getAnimatedFraction()) * 255;
                colorMatrixValues[4] = fade;
                colorMatrixValues[9] = fade;
                colorMatrixValues[14] = fade;
                fadeMatrix.set(colorMatrixValues);
                colorMatrix.postConcat(fadeMatrix);
                if(imageRef.get() != null)
                    imageRef.get().setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                else {
                    saturationAnimator.cancel();
                    fadeAnimator.cancel();
                }
            }
        });

        // Nothing starts and alpha is untouched if the view is already gone.
        if(imageRef.get() != null) {
            imageRef.get().setAlpha(0f);
            imageRef.get().animate().alpha(1f).setDuration(duration / 2);

            saturationAnimator.start();
            fadeAnimator.start();
        }
    }

}
