/*
 * Binds an already inflated layout to typed fields: bind looks up a progress bar, a frame layout
 * and a toolbar under the given root by ID and casts the root itself to a LinearLayout. The result
 * exposes these views as public final fields, and the root appears both through getRoot and as
 * container.
 */
package com.app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.anthonycr.progress.AnimatedProgressBar;

public final class BrowserLayoutBinding {
    private final LinearLayout root;

    public final FrameLayout contentFrame;
    public final LinearLayout container;
    public final AnimatedProgressBar progressBar;
    public final Toolbar toolbar;

    private BrowserLayoutBinding(final LinearLayout root, final AnimatedProgressBar progressBar, final FrameLayout contentFrame, final Toolbar toolbar, final LinearLayout container) {
        this.root = root;
        this.progressBar = progressBar;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.container = container;
    }

    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Checks the views in a fixed order and stops at the first lookup that returns null; resId
     * always holds the ID last tried, so the exception names that view. A root that is not a
     * LinearLayout fails with a ClassCastException instead.
     */
    public static BrowserLayoutBinding bind( final View rootView) {
        int resId = ViewIds.progress_view;
        final AnimatedProgressBar animatedProgressBar = (AnimatedProgressBar) ViewBindings.bind(rootView, resId);
        if (animatedProgressBar != null) {
            resId = ViewIds.ui_layout;
            final FrameLayout frameLayout = (FrameLayout) ViewBindings.bind(rootView, resId);
            if (frameLayout != null) {
                resId = ViewIds.toolbar;
                final Toolbar toolbar = (Toolbar) ViewBindings.bind(rootView, resId);
                if (toolbar != null) {
                    final LinearLayout container = (LinearLayout) rootView;
                    return new BrowserLayoutBinding(container, animatedProgressBar, frameLayout, toolbar, container);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resId)));
    }
}
