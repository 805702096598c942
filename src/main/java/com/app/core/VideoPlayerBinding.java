/*
 * Binds the video player layout to typed references for its container, video view, floating action
 * menu and three floating action buttons. inflate creates the layout, and bind then looks each
 * child up by ID in a fixed order, throwing on the first one missing. The root must be a
 * RelativeLayout. It is cast and exposed both as the root and as container.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.drasavik.player.VideoView;

public final class VideoPlayerBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout container;

    public final FloatingActionButton fabShare;

    public final FloatingActionMenu fabMenu;

    public final VideoView videoView;

    public final FloatingActionButton fabDelete;

    public final FloatingActionButton fabSave;

    private VideoPlayerBinding(RelativeLayout rootView, RelativeLayout container, FloatingActionButton fabShare,
            FloatingActionMenu fabMenu, VideoView videoView, FloatingActionButton fabDelete,
            FloatingActionButton fabSave) {
        this.rootView = rootView;
        this.container = container;
        this.fabShare = fabShare;
        this.fabMenu = fabMenu;
        this.videoView = videoView;
        this.fabDelete = fabDelete;
        this.fabSave = fabSave;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static VideoPlayerBinding bind(View rootView) {
        int id;
        missingId: {
            // container is the root itself rather than a looked-up child, so it can never be
            // reported missing.
            RelativeLayout container = (RelativeLayout) rootView;

            // Lookups run in this order and stop at the first failure, so only the first absent ID
            // is reported even if several are missing.
            id = ViewIds.fabShare;
            FloatingActionButton fabShare = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabShare == null) {
                break missingId;
            }

            id = ViewIds.fabMenu;
            FloatingActionMenu fabMenu = (FloatingActionMenu) ViewBindings.findChildViewById(rootView, id);
            if (fabMenu == null) {
                break missingId;
            }

            id = ViewIds.videoView;
            VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = ViewIds.fabDelete;
            FloatingActionButton fabDelete = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabDelete == null) {
                break missingId;
            }

            id = ViewIds.fabSave;
            FloatingActionButton fabSave = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabSave == null) {
                break missingId;
            }

            return new VideoPlayerBinding((RelativeLayout) rootView, container, fabShare, fabMenu,
                    videoView, fabDelete, fabSave);
        }
        // For example, if fabShare and fabMenu are present but the video view is not, id holds
        // ViewIds.videoView and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static VideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout root, which bind needs; the root
        // is added to the parent by hand if requested.
        View root = inflater.inflate(LayoutIds.videoPlayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoPlayerBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params from a parent and no attachment.
        return inflate(inflater, null, false);
    }
}
