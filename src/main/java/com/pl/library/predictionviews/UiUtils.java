/*
 * Converts between dp, sp and pixels. The density and scaled density come from the first Context
 * passed and are cached in public static fields, so later calls ignore their Context, while
 * getPixels reads the system metrics on every call. dpToPx rounds, whereas pxtoDp and spToPx
 * truncate: 3 px at density 2 gives 1 dp.
 */
package com.pl.library.predictionviews;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class UiUtils {
    public static float sDensity;
    public static float mDensity;

    public static int dpToPx(Context context, int dp) {
        if (mDensity == 0) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }
        return Math.round(dp * mDensity);
    }

    public static int getPixels(int unit, float value) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(unit, value, metrics);
    }

    public static int pxtoDp(Context context, int px) {
        if (mDensity == 0) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }

        // A cached density of 0 makes the result 0 instead of dividing by zero.
        return mDensity > 0 ? (int) (px / mDensity) : 0;
    }

    public static int spToPx(final Context context, final int sp) {
        if (sDensity == 0.0F) {
            sDensity = context.getResources().getDisplayMetrics().scaledDensity;
        }

        return sDensity > 0 ? (int) (sp * sDensity) : 0;
    }
}
