/*
 * Static helpers that read color ints from theme attributes through AttrResolver and blend them
 * with ColorUtils.
 */
package com.app.core;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class ThemeColors {

    public static int resolveAttrInt(Context context, int attr, int fallback) {

        TypedValue tv = AttrResolver.resolve(context, attr);

        // A null TypedValue gives fallback; otherwise tv.data is returned as is, without checking
        // the value's type.
        return tv != null ? tv.data : fallback;
    }

    public static int blendWithAlpha(int color, int overlay, float alpha) {

        // alpha scales the overlay's own alpha. An overlay alpha of 200 with alpha 0.5f gives
        // round(100.0) = 100, and the result is then composited over color.
        int withAlpha = ColorUtils.setAlphaComponent(
                overlay,
                Math.round(Color.alpha(overlay) * alpha)
        );

        return compositeOver(color, withAlpha);
    }

    public static int compositeOver(int bg, int fg) {
        // The argument order is swapped here: compositeColors receives fg first, then bg.
        return ColorUtils.compositeColors(fg, bg);
    }

    public static int resolveColor(View view, int attr) {
        return AttrResolver.resolveOrThrow(view, attr);
    }

    public static int resolveColorOr(View view, int attr, int fallback) {

        return resolveAttrInt(
                view.getContext(),
                attr,
                fallback
        );
    }

    public static int resolveColorByName(Context context, int fallback, String colorName) {

        return AttrResolver.resolveOrThrow(context, fallback, colorName);
    }

    public static int resolveBlend(View view, int baseAttr, int overlayAttr, float alpha) {

        return blendWithAlpha(
                resolveColor(view, baseAttr),
                resolveColor(view, overlayAttr),
                alpha
        );
    }
}
