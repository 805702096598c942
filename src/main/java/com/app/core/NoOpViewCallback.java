package com.app.core;

import android.view.View;

/**
 * No-op implementation of {@link ViewEventListener}.
 */
public class NoOpViewCallback implements ViewEventListener {
    /**
     * Both callbacks ignore the view; subclasses may override either one.
     */
    @Override
    public void onViewClick(View view) {
        // No-op.
    }

    @Override
    public void onViewFocus(View view) {
        // No-op.
    }
}
