/*
 * Static helpers that derive colours, or a brightness measure, from packed ARGB ints, using
 * Android's Color accessors, HSV conversion or plain channel arithmetic. They keep no state;
 * darker, lighter and invertColor keep the input alpha, while lightenColor, bleach and blendColors
 * return opaque colours.
 */
package com.drametor.cricviz.util;

import android.graphics.Color;

public class ColorUtils {

    public static int lightenColor(int color, float scaleFactor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Moves the HSV value toward 1 by the scale factor: value 0.4 with factor 0.5 gives 1 -
        // 0.6 * 0.5 = 0.7.
        hsv[2] = 1 - (1 - hsv[2]) * scaleFactor;
        return Color.HSVToColor(hsv);
    }

    public static int bleach(int color, float howMuch) {
        int red, green, blue;
        // Mixes each channel toward 255 by howMuch: red 100 with howMuch 0.5 gives (0.196 + 0.5) *
        // 255 = 177 after truncation.
        red = (int) ((Color.red(color) * (1f - howMuch) / 255f + howMuch) * 255f);
        green = (int) ((Color.green(color) * (1f - howMuch) / 255f + howMuch) * 255f);
        blue = (int) ((Color.blue(color) * (1f - howMuch) / 255f + howMuch) * 255f);
        return Color.rgb(red, green, blue);
    }

    public static boolean isColorDark(int color) {
        // Weighted brightness from 0 to 1 is subtracted from 1; pure red gives 1 - 0.299 = 0.701,
        // so it counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587
                * Color.green(color) + 0.114
                * Color.blue(color))
                / 255;

        return darkness >= 0.5;
    }

    public static int darker(int color, double factor) {
        int a = Color.alpha(color);
        // Channels scale by 1 - factor: 200 with factor 0.2 becomes 160. The clamps below catch
        // factors above 1 or below 0.
        int r = (int) Math.round(Color.red(color) * (1 - factor));
        int g = (int) Math.round(Color.green(color) * (1 - factor));
        int b = (int) Math.round(Color.blue(color) * (1 - factor));

        if (r < 0) {
            r = 0;
        } else if (r > 255) {
            r = 255;
        }
        if (g < 0) {
            g = 0;
        } else if (g > 255) {
            g = 255;
        }
        if (b < 0) {
            b = 0;
        } else if (b > 255) {
            b = 255;
        }
        return Color.argb(a, r, g, b);
    }

    public static int lighter(int color, double factor) {
        int a = Color.alpha(color);
        // Channels scale by 1 + factor and are clamped: 200 with factor 0.5 gives 300, which is
        // cut to 255.
        int r = (int) Math.round(Color.red(color) * (1 + factor));
        int g = (int) Math.round(Color.green(color) * (1 + factor));
        int b = (int) Math.round(Color.blue(color) * (1 + factor));

        if (r < 0) {
            r = 0;
        } else if (r > 255) {
            r = 255;
        }
        if (g < 0) {
            g = 0;
        } else if (g > 255) {
            g = 255;
        }
        if (b < 0) {
            b = 0;
        } else if (b > 255) {
            b = 255;
        }
        return Color.argb(a, r, g, b);
    }

    // colour is a 32-bit number.
    // Each of the 4 bytes in the integer represent:
    // 00: Alpha
    // 01: Red
    // 02: Green
    // 03: Blue
    // Invert the rgb bytes.
    public static int invertColor(int c) {
        // Example: 0xFF102030 becomes 0xFFEFDFCF, with alpha unchanged.
        int a = Color.alpha(c);
        int r = 255 - Color.red(c);
        int g = 255 - Color.green(c);
        int b = 255 - Color.blue(c);
        return Color.argb(a, r, g, b);
    }

    public static int blendColors(int c1, int c2, float ratio) {
        // Only ratios above 1 are clamped. ratio weights c1: ratio 0.25 with red 200 against 0
        // gives 50.
        if (ratio > 1f) {
            ratio = 1f;
        }
        float iRatio = 1.0f - ratio;

        int r1 = Color.red(c1);
        int g1 = Color.green(c1);
        int b1 = Color.blue(c1);

        int r2 = Color.red(c2);
        int g2 = Color.green(c2);
        int b2 = Color.blue(c2);

        int r = (int) (r1 * ratio + r2 * iRatio);
        int g = (int) (g1 * ratio + g2 * iRatio);
        int b = (int) (b1 * ratio + b2 * iRatio);

        return Color.rgb(r, g, b);
    }

    public static int getLuminance(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        // The integer weights add up to 256, so the shift by 8 divides by 256; white gives (255 *
        // 256) >> 8 = 255.
        return (r * 77 + g * 150 + b * 29) >> 8;
    }
}
