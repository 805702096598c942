/*
 * Shared TimeInterpolator singletons plus two linear-interpolation helpers; progress outside 0 to
 * 1 extrapolates rather than clamps.
 */
package com.app.core;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    public static final TimeInterpolator CUSTOM_1 = new CustomInterpolatorOne();
    public static final TimeInterpolator CUSTOM_2 = new CustomInterpolatorTwo();
    public static final TimeInterpolator CUSTOM_3 = new CustomInterpolatorThree();
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

    // Linear interpolation between a and b based on the current progress.
    public static float lerp(float a, float b, float progress) {
        // lerp(2, 6, 0.5) gives 2 + 0.5 * 4 = 4.
        return a + progress * (b - a);
    }

    public static int lerp(int a, int b, float progress) {
        // Only the offset is rounded, so lerp(0, 10, 0.25) gives 0 + round(2.5) = 3.
        return a + Math.round(progress * (b - a));
    }
}
