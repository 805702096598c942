/*
 * Declares one layout callback taking a view, bounds, type and array.
 */
package com.app.core;

import android.view.View;

public interface ViewLayoutListener extends BaseListener {
    void onLayout(View parent, int left, int top, int right, int bottom, int type, int[] consumed);
}
