/*
 * Holds typed references to the views of one download list item, whose root is a CardView. inflate
 * builds the layout, attaches it to the parent only when asked, and then hands the root to bind.
 * bind looks up nine required child views by id in a fixed order. It either returns a binding
 * holding all of them or throws an exception naming the first id it could not find.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.drasavik.lib_history.widget.DownloadProgressView;

public final class ItemDownloadBinding {
    /**
     * Kept private and exposed through getRoot, while the child views are public finals set once
     * in the constructor.
     */
    private final CardView rootView;

    public final ImageView iconView;

    public final RelativeLayout contentLayout;

    public final DownloadProgressView progressView;

    public final TextView sizeView;

    public final TextView subtitleView;

    public final ImageView thumbnailView;

    public final TextView titleView;

    public final ImageView actionView;

    public final ImageView statusIcon;

    private ItemDownloadBinding(CardView rootView, ImageView iconView,
            RelativeLayout contentLayout, ImageView thumbnailView, ImageView actionView,
            DownloadProgressView progressView, TextView titleView,
            TextView subtitleView, ImageView statusIcon, TextView sizeView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.thumbnailView = thumbnailView;
        this.actionView = actionView;
        this.progressView = progressView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.statusIcon = statusIcon;
        this.sizeView = sizeView;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static ItemDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from the parent without
        // adding the view; the view is added below only when asked. A null parent with
        // attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.itemDownload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDownloadBinding bind(View rootView) {
        // Holds the id currently being looked up, so after a break it names the first view that
        // was missing.
        int id;
        // Any lookup that returns null breaks out of this labeled block to the error path after
        // it. The return inside runs only when all nine views are found.
        missingId: {
            id = ViewIds.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.thumbnailView;
            ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailView == null) {
                break missingId;
            }

            id = ViewIds.actionView;
            ImageView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = ViewIds.progressView;
            DownloadProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = ViewIds.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = ViewIds.sizeView;
            TextView sizeView = ViewBindings.findChildViewById(rootView, id);
            if (sizeView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a CardView.
            return new ItemDownloadBinding((CardView) rootView, iconView, contentLayout, thumbnailView, actionView,
                    progressView, titleView, subtitleView, statusIcon, sizeView);
        }
        // Turns the numeric id into its resource name for the message; an id the resources don't
        // know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
