/*
 * Callback for click, long-click and focus events on a View.
 */
package com.app.core;

import android.view.View;

public interface ViewEventListener {
    void onViewClick(View target);
    void onViewLongClick(View target);
    void onViewFocus(View target);
}
