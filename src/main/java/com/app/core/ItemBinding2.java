/*
 * Inflates or binds a list-item layout and holds typed references to its eight required child
 * views, each looked up once through ViewBindings.findChildViewById. inflate never lets the
 * inflater attach the root; it adds the root to parent itself when asked, and both paths end in
 * bind. bind checks the views in a fixed order from title to footer and fails on the first one
 * missing. Callers then read the public fields and getRoot.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ItemBinding2 {
    private final FrameLayout rootView;

    public final TextView title;

    public final TextView subtitle;

    public final ImageView icon;

    public final ImageView thumbnail;

    public final LinearLayout content;

    public final ProgressBar progressBar;

    public final TextView detail;

    public final TextView footer;

    private ItemBinding2(FrameLayout rootView, TextView title, TextView subtitle, ImageView icon,
                         ImageView thumbnail, LinearLayout content, ProgressBar progressBar, TextView detail,
                         TextView footer) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.thumbnail = thumbnail;
        this.content = content;
        this.progressBar = progressBar;
        this.detail = detail;
        this.footer = footer;
    }

    public static ItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps attaching separate from inflation, so
        // the returned root is always the inflated view; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds4.resourceId1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBinding2 bind(View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        // For example, with title and subtitle present but no icon, the third check breaks out and
        // the exception names the resource for ViewIds3.icon.
        missingId: {
            id = ViewIds3.title;
            TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds3.subtitle;
            TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds3.icon;
            ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds3.thumbnail;
            ImageView thumbnail = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = ViewIds3.content;
            LinearLayout content = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds3.progressBar;
            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds3.detail;
            TextView detail = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = ViewIds3.footer;
            TextView footer = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so bind needs a FrameLayout root; any other view
            // type fails here with a ClassCastException after all eight lookups succeed.
            return new ItemBinding2((FrameLayout) rootView, title, subtitle, icon, thumbnail, content,
                    progressBar, detail, footer);
        }
        // getResourceName turns the numeric id into its resource name for the error message, so
        // the thrown NullPointerException names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
