package com.app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates a view for a parent container.
 */
public interface ViewFactory {

    /**
     * Creates the view for the given parent.
     *
     * @param parent   - parent ViewGroup
     * @return View
     */
    View createView(ViewGroup parent);

    /**
     * @return true if enabled
     */
    boolean isEnabled();

}
