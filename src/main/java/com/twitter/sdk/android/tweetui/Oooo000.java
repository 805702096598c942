/*
 * Offers two color helpers: a weighted linear blend of two colors, and a test of whether a color
 * is bright by weighted luminance.
 */
package com.twitter.sdk.android.tweetui;

import android.graphics.Color;

final class Oooo000 {
    static int OooO00o(double srcFactor, int srcColor, int targetColor) {
        int redSrc = Color.red(targetColor);
        int redTarget = Color.red(srcColor);

        int greenSrc = Color.green(targetColor);
        int greenTarget = Color.green(srcColor);

        int blueSrc = Color.blue(targetColor);
        int blueTarget = Color.blue(srcColor);

        double targetFactor = 1.0 - srcFactor;

        // srcFactor weights srcColor and the remainder weights targetColor, despite the variable
        // names. Example: factor 0.25, srcColor red 200, targetColor red 0 gives
        // 0*0.75+200*0.25=50. Alpha is dropped and the result is opaque.
        int red = (int) (redSrc * targetFactor + redTarget * srcFactor);
        int green = (int) (greenSrc * targetFactor + greenTarget * srcFactor);
        int blue = (int) (blueSrc * targetFactor + blueTarget * srcFactor);
        return Color.rgb(red, green, blue);
    }

    static boolean OooO0O0(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The weights sum to 1, so white scores 255 (true) and gray 128 scores exactly 128
        // (false).
        return 0.21d * red + 0.72d * green + 0.07d * blue > 128;
    }
}
