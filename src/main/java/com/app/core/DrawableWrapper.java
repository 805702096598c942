/*
 * Wraps one inner Drawable and forwards drawing, sizing, state, level, alpha, filter and tint
 * calls to it, so the wrapper can stand in wherever a Drawable is expected. The wrapper registers
 * itself as the inner drawable's callback and turns that drawable's invalidate and schedule
 * requests into its own invalidateSelf, scheduleSelf and unscheduleSelf, which reach whatever
 * holds the wrapper. Tint, hotspot and auto-mirror calls go through DrawableCompat. Most
 * forwarding methods dereference the inner drawable without a null check, so one must be set
 * before the wrapper is drawn or queried.
 */
package com.app.core;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    private Drawable drawable;

    public DrawableWrapper(@Nullable Drawable drawable) {
        setDrawable(drawable);
    }

    /**
     * The old drawable's callback is cleared first, so after replacement it no longer invalidates
     * this wrapper; passing null only detaches.
     */
    public void setDrawable(@Nullable Drawable drawable) {
        Drawable drawable2 = this.drawable;
        if (drawable2 != null) {
            drawable2.setCallback(null);
        }

        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
    }

    @Nullable
    public Drawable getDrawable() {
        return this.drawable;
    }

    public void draw(@NonNull Canvas canvas) {
        this.drawable.draw(canvas);
    }

    public int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    @NonNull
    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public boolean getPadding(@NonNull Rect rect) {
        return this.drawable.getPadding(rect);
    }

    @NonNull
    public int[] getState() {
        return this.drawable.getState();
    }

    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    /**
     * The drawable argument is ignored: any invalidation of the inner drawable invalidates the
     * wrapper itself.
     */
    public void invalidateDrawable(@NonNull Drawable drawable) {
        invalidateSelf();
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.drawable);
    }

    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    public void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    /**
     * Keeps the inner drawable's bounds identical to the wrapper's each time they change.
     */
    protected void onBoundsChange(@NonNull Rect rect) {
        this.drawable.setBounds(rect);
    }

    /**
     * Returns the inner drawable's answer, so a redraw follows only when the inner drawable
     * reports that its level changed.
     */
    protected boolean onLevelChange(int i) {
        return this.drawable.setLevel(i);
    }

    /**
     * Scheduling requests from the inner drawable are reissued as this wrapper's own, through the
     * wrapper's callback.
     */
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable, long time) {
        scheduleSelf(runnable, time);
    }

    public void setAlpha(int i) {
        this.drawable.setAlpha(i);
    }

    public void setAutoMirrored(boolean z) {
        DrawableCompat.setAutoMirrored(this.drawable, z);
    }

    public void setChangingConfigurations(int i) {
        this.drawable.setChangingConfigurations(i);
    }

    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    public void setDither(boolean z) {
        this.drawable.setDither(z);
    }

    public void setFilterBitmap(boolean z) {
        this.drawable.setFilterBitmap(z);
    }

    public void setHotspot(float f, float f2) {
        DrawableCompat.setHotspot(this.drawable, f, f2);
    }

    public void setHotspotBounds(int i, int i2, int i3, int i4) {
        DrawableCompat.setHotspotBounds(this.drawable, i, i2, i3, i4);
    }

    public boolean setState(@NonNull int[] iArr) {
        return this.drawable.setState(iArr);
    }

    public void setTint(int i) {
        DrawableCompat.setTint(this.drawable, i);
    }

    public void setTintList(@Nullable ColorStateList colorStateList) {
        DrawableCompat.setTintList(this.drawable, colorStateList);
    }

    public void setTintMode(@Nullable PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(this.drawable, mode);
    }

    public boolean setVisible(boolean visible, boolean z) {
        return super.setVisible(visible, z) || this.drawable.setVisible(visible, z);
    }

    public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
