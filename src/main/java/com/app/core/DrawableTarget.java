/*
 * Contract for receiving a Drawable and its bounds and for reporting visibility.
 */
package com.app.core;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {
    void setBounds(int left, int top, int right, int bottom);

    boolean isVisible();

    void setDrawable(Drawable drawable);
}
