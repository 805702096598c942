/*
 * View binding for a layout whose root is a LinearLayout holding a title, a subtitle, a footer
 * layout and a progress bar. inflate inflates the layout without attaching it, adds the root to
 * the parent if asked, then calls bind. bind looks up each child by ID in a fixed order and throws
 * a NullPointerException naming the first one it can't find. The root view serves as both
 * rootLayout and contentLayout.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ResultLayoutBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public static ResultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the root itself is returned; parent must be non-null
        // when attachToParent is true.
        final View rootView = inflater.inflate(LayoutRes.resourceId10, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @NonNull
    public static ResultLayoutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so on failure it holds the missing view's ID. Example:
        // with title and subtitle found but no footer, id is footerId and the message names it.
        int id = IdRes2.titleId;
        TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = IdRes2.subtitleId;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView != null) {
                // The root is cast without a lookup, so a root that isn't a LinearLayout throws
                // ClassCastException rather than the missing-view error.
                LinearLayout contentLayout = (LinearLayout) rootView;
                id = IdRes2.footerId;
                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    id = IdRes2.progressId;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        return new ResultLayoutBinding((LinearLayout) rootView, titleView, subtitleView, contentLayout, footerLayout, progressBar);
                    }
                }
            }
        }

        // getResourceName returns the full name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private ResultLayoutBinding(@NonNull LinearLayout rootLayout,  @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
