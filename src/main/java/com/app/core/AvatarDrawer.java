/*
 * Static helpers that draw small rounded-rectangle bitmaps (tinted icons, letter avatars, number
 * badges) and work with ARGB colour ints. Each bitmap method makes an ARGB_8888 bitmap, fills a
 * rounded rectangle with a 2dp corner radius from DimensionUtils, then draws its content on top
 * with the same Paint. pickColor maps a letter to one of four colour resources, and blendColors
 * mixes two colours channel by channel.
 */
package com.app.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class AvatarDrawer {

    // 根据首字母选颜色
    public static int pickColor(Character letter, Application application) {
        // Character.getNumericValue gives 10 to 35 for Latin letters and negative values for
        // characters without one, so Math.abs of the remainder is always 0 to 3; for example 'A'
        // gives 10, then 10 % 4 = 2, which picks STYLE_ID_06, and -1 gives abs(-1) = 1. A null
        // letter throws when it is unboxed.
        switch (Math.abs(Character.getNumericValue(letter) % 4)) {
            case 0: return ContextCompat.getColor(application, StyleIds2.STYLE_ID_04);
            case 1: return ContextCompat.getColor(application, StyleIds2.STYLE_ID_05);
            case 2: return ContextCompat.getColor(application, StyleIds2.STYLE_ID_06);
            case 3: return ContextCompat.getColor(application, StyleIds2.STYLE_ID_07);
            default: return Color.BLACK;
        }
    }

    // 创建着色图标
    public static Bitmap createTintedIcon(Context context, int iconRes, int tint) {
        // The tint argument is a colour resource id, resolved here to a colour int.
        int color = ContextCompat.getColor(context, tint);
        Bitmap icon = ThemeTints.drawableToBitmap(context, iconRes);
        Bitmap output = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        int radius = DimensionUtils.dpToPx(2.0f);
        RectF rectF = new RectF(0.0f, 0.0f, (float)canvas.getWidth(), (float)canvas.getHeight());
        // Fills the whole output with a white rounded rectangle, which becomes the icon's
        // background.
        canvas.drawRoundRect(rectF, (float)radius, (float)radius, paint);

        // The icon is drawn inset by the corner radius on every side so it stays inside the
        // rounded corners; with a 4px radius a 48x48 icon is scaled into 4..44 on each axis.
        Rect dstRect = new Rect(
                Math.round(rectF.left + (float)radius),
                Math.round(rectF.top + (float)radius),
                Math.round(rectF.right - (float)radius),
                Math.round(rectF.bottom - (float)radius)
        );

        // SRC_IN keeps the icon's alpha but replaces its colour with the tint. It is set only
        // after the background is drawn so that the background stays white.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(icon, null, dstRect, paint);
        return output;
    }

    // 创建字母 Bitmap
    public static Bitmap createLetterBitmap(Character letter, int widthDp, int heightDp, int bgColor) {
        // The width and height arguments are used directly as pixel sizes, without dp conversion.
        Bitmap bitmap = Bitmap.createBitmap(widthDp, heightDp, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(bgColor);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(typeface);
        paint.setTextSize(DimensionUtils.dpToPx(14.0f));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        int radius = DimensionUtils.dpToPx(2.0f);
        RectF rectF = new RectF(0.0f, 0.0f, (float)canvas.getWidth(), (float)canvas.getHeight());
        canvas.drawRoundRect(rectF, (float)radius, (float)radius, paint);

        // Subtracting half of descent plus ascent (ascent is negative) centres the glyph box
        // vertically; a height of 40 with ascent -13 and descent 3 gives 20 - (-10 / 2) = 25.
        int baseline = (int) ((float)(canvas.getHeight() / 2) - (paint.descent() + paint.ascent()) / 2.0f);
        // The background was painted in bgColor, so the letter is switched to white for contrast.
        paint.setColor(Color.WHITE);
        canvas.drawText(letter.toString(), (float)(canvas.getWidth() / 2), baseline, paint);
        return bitmap;
    }

    // 创建数字徽标 Bitmap
    public static Bitmap createBadgeBitmap(int count, int widthDp, int heightDp, int bgColor, int stroke) {
        // Counts above 99 get empty text, so only the outlined frame is drawn.
        String text = count > 99 ? "" : String.valueOf(count);
        Bitmap bitmap = Bitmap.createBitmap(widthDp, heightDp, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setColor(bgColor);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(typeface);
        paint.setTextSize(DimensionUtils.dpToPx(14.0f));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        int radius = DimensionUtils.dpToPx(2.0f);
        RectF rectF = new RectF(0.0f, 0.0f, (float)canvas.getWidth(), (float)canvas.getHeight());
        canvas.drawRoundRect(rectF, (float)radius, (float)radius, paint);

        // CLEAR erases an inner rounded rectangle inset by stroke, which leaves a ring of bgColor
        // that is stroke pixels wide; stroke 2 on 40x20 clears 2..38 by 2..18.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rectF2 = new RectF((float)stroke, (float)stroke, (float)(canvas.getWidth() - stroke), (float)(canvas.getHeight() - stroke));
        canvas.drawRoundRect(rectF2, (float)(radius - 1), (float)(radius - 1), paint);

        // SRC_OVER must be restored, otherwise the text would erase pixels instead of drawing the
        // number in bgColor inside the cleared area.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        int baseline = (int) ((float)(canvas.getHeight() / 2) - (paint.descent() + paint.ascent()) / 2.0f);
        canvas.drawText(String.valueOf(text), (float)(canvas.getWidth() / 2), baseline, paint);
        return bitmap;
    }

    // 设置视图背景
    public static void applyBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    // 颜色 Lerp（插值）
    public static int blendColors(float ratio, int color1, int color2) {
        // Each colour is split into its alpha, red, green and blue bytes, and each channel moves
        // from color1 toward color2 by ratio, truncated toward zero; ratio 0.5 between red 0 and
        // 255 gives 127. A ratio outside 0..1 can produce channels beyond 0..255 that spill into
        // neighbouring bits.
        int a1 = (color1 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int a2 = (color2 >> 24) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        return ((a1 + (int)((a2 - a1) * ratio)) << 24) |
               ((r1 + (int)((r2 - r1) * ratio)) << 16) |
               ((g1 + (int)((g2 - g1) * ratio)) << 8) |
               (b1 + (int)((b2 - b1) * ratio));
    }
}
