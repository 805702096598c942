/*
 * Static helpers that resolve colours from theme attributes or colour resources, and produce
 * tinted drawables and bitmaps. The enabled flag chooses between the secondary and disabled
 * colours. Tinting uses SRC_IN, which keeps each pixel's alpha and replaces its colour with the
 * tint. Every drawable comes through loadTintableDrawable. Bitmaps are drawn from it at intrinsic
 * size and then recoloured through a Paint filter onto a second bitmap.
 */
package com.app.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class ThemeTints {

    private static final TypedValue typedValue = new TypedValue();

    public static int getThemeColor(Context context, int attributeColor) {
        // Index 0 of the returned array corresponds to attributeColor. The default 0 (fully
        // transparent) is returned when the attribute does not resolve to a colour.
        TypedArray array = context.obtainStyledAttributes(typedValue.data, new int[]{attributeColor});
        int color = array.getColor(0, 0);
        // The TypedArray goes back to the framework for reuse and must not be read afterwards, so
        // the colour is copied out first.
        array.recycle();
        return color;
    }

    /**
     * Surface, background, primary, secondary and disabled colours come from fixed colour
     * resources through ContextCompat, not from theme attributes.
     */
    public static int getSurfaceColor(Context context) {
        return ContextCompat.getColor(context, ColorIds.colorSurface);
    }

    public static int getBackgroundColor(Context context) {
        return ContextCompat.getColor(context, ColorIds.colorBackground);
    }

    public static int getEditTextColor(Context context) {
        return getThemeColor(context, android.R.attr.editTextColor);
    }

    public static int getStatusBarColor(Context context) {
        return getThemeColor(context, android.R.attr.statusBarColor);
    }

    public static int getColorFor(Context context, boolean enabled) {
        // Uses the same pair as the tinting methods: secondary when enabled, disabled otherwise.
        return enabled ? getSecondaryColor(context) : getDisabledColor(context);
    }

    public static int getPrimaryColor(Context context) {
        return ContextCompat.getColor(context, ColorIds.colorPrimary);
    }

    private static int getSecondaryColor(Context context) {
        return ContextCompat.getColor(context, ColorIds.colorSecondary);
    }

    private static int getDisabledColor(Context context) {
        return ContextCompat.getColor(context, ColorIds.colorDisabled);
    }

    public static Bitmap drawableToBitmap(Context context, int drawableId) {
        Drawable drawable = loadTintableDrawable(context, drawableId);
        // A drawable with no intrinsic size reports -1, and createBitmap rejects dimensions that
        // are not positive.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a drawable with empty bounds paints nothing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getTintedBitmap(Context context, int drawableId, boolean enabled) {
        int color = enabled ? getSecondaryColor(context) : getDisabledColor(context);
        Bitmap originalBitmap = drawableToBitmap(context, drawableId);
        Bitmap tintedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // With SRC_IN, each pixel drawn takes the tint colour and keeps its original alpha.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Canvas canvas = new Canvas(tintedBitmap);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        // The intermediate bitmap is released once it has been copied, so callers only ever get
        // the tinted one.
        originalBitmap.recycle();
        return tintedBitmap;
    }

    public static Drawable getTintedDrawable(Context context, int drawableId, boolean enabled) {
        int tintColor = enabled ? getSecondaryColor(context) : getDisabledColor(context);
        Drawable d = loadTintableDrawable(context, drawableId);
        // mutate gives this drawable its own state, so the colour filter does not carry over to
        // other drawables loaded from the same resource.
        d.mutate();
        d.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        return d;
    }

    // Before API 21 the drawable is wrapped so that it can be tinted.
    private static Drawable loadTintableDrawable(Context context, int drawableId) {
        Drawable d = DrawableManager.getDrawable(context, drawableId);
        Preconditions5.checkNotNull(d);
        return Build.VERSION.SDK_INT < 21 ? DrawableCompat.wrap(d).mutate() : d;
    }

    // Half-transparent white or black.
    public static int getContrastColor(boolean white) {
        int color = white ? Color.WHITE : Color.BLACK;
        // The mask clears the top bit of the alpha byte: white 0xFFFFFFFF becomes 0x80FFFFFF and
        // black 0xFF000000 becomes 0x80000000, which is alpha 128 of 255.
        return 0x80FFFFFF & color;
    }

}
