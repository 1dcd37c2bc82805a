package com.belvotec.android.utils;

import android.graphics.Color;

/**
 * Colour helpers of the scroll pickers.
 */
public class ColorUtil {

    private ColorUtil() {
    }

    /**
     * Colour between startColor (fraction 0) and endColor (fraction 1), channel by channel
     * including alpha. Fractions outside 0..1 are clamped.
     */
    public static int computeGradientColor(int startColor, int endColor, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = (int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * f);
        int r = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * f);
        int g = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * f);
        int b = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * f);
        return Color.argb(a, r, g, b);
    }
}
