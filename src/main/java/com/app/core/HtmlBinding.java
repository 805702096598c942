/*
 * Inflates layout html and keeps its root, which must be a LinearLayout or the cast in inflate
 * throws.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The views of the dialog shown while a page's resources are parsed (layout html).
 */
public final class HtmlBinding {
    private final LinearLayout rootView;

    private HtmlBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HtmlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still gives the root the parent's layout params, while
        // attaching is left to attachToParent.
        View root = inflater.inflate(R.layout.html, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new HtmlBinding((LinearLayout) root);
    }
}
