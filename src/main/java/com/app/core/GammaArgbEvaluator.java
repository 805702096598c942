/*
 * Animates between two packed ARGB colours. Each RGB channel is scaled from 0..255 to 0..1 and
 * raised to the power 2.2, blended linearly by fraction, then raised back by 1/2.2. Alpha is
 * blended directly, and getInstance returns one shared evaluator.
 */
package com.app.core;

import android.animation.TypeEvaluator;

public class GammaArgbEvaluator implements TypeEvaluator<Integer> {

    private static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

    @Override
    public Integer evaluate(float fraction, Integer startInt, Integer endInt) {

        // Masking with 0xff after the shift keeps only the alpha byte, even when sign extension
        // fills the high bits for alpha above 127.
        float startA = (((startInt) >> 24) & 0xff) / 255.0f;

        float startR = (float) Math.pow((((startInt) >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow((((startInt) >> 8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((startInt) & 0xff) / 255.0f, 2.2);

        float endA = (((endInt) >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow((((endInt) >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow((((endInt) >> 8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((endInt) & 0xff) / 255.0f, 2.2);

        // compute the interpolated color in linear space
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // convert back to sRGB in the [0..255] range
        int aInt = Math.round(a * 255);
        int rInt = Math.round((float) Math.pow(r, 1.0 / 2.2) * 255);
        int gInt = Math.round((float) Math.pow(g, 1.0 / 2.2) * 255);
        int bInt = Math.round((float) Math.pow(b, 1.0 / 2.2) * 255);

        // Halfway between opaque black and opaque white, each colour channel becomes pow(0.5,
        // 1/2.2)*255, which rounds to 186 (0xBA), not 128.
        return aInt << 24 | rInt << 16 | gInt << 8 | bInt;
    }

    public static GammaArgbEvaluator getInstance() {
        return INSTANCE;
    }
}
