/*
 * Static helper that sets a view's background drawable; a null view throws NullPointerException.
 */
package com.app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBackgrounds {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
