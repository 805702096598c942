/*
 * Cross-fades between a fixed color resource and a theme color as a TransitionDrawable that
 * ignores repeated start or reverse calls.
 */
package com.app.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import androidx.core.content.ContextCompat;

public final class ColorTransitionDrawable extends TransitionDrawable {
    /**
     * True after startTransition and false after reverseTransition, so each direction runs once
     * until the other is called.
     */
    private boolean transitioning;

    public ColorTransitionDrawable(Context context) {
        // Layer 0 shows before the transition and layer 1 after startTransition, so the resource
        // color is the start and the theme color the end.
        super(new Drawable[]{new ColorDrawable(ContextCompat.getColor(context, StyleIds2.STYLE_ID_17)), new ColorDrawable(ThemeTints.getThemeColor(context, DrawableIds.LAYOUT_ID))});
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // android.graphics.drawable.TransitionDrawable
    public void reverseTransition(int duration) {
        if (this.transitioning) {
            super.reverseTransition(duration);
        }
        this.transitioning = false;
    }

    @Override // android.graphics.drawable.TransitionDrawable
    public void startTransition(int duration) {
        if (!this.transitioning) {
            super.startTransition(duration);
        }
        this.transitioning = true;
    }
}
