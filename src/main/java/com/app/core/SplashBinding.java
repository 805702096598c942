/*
 * Binds the splash layout to a typed reference for its progress bar: inflate creates the layout,
 * and bind looks the bar up by ID, throwing if it is absent. The root must be a FrameLayout
 * because bind casts it to one.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.downloadlab.facebook.video.downloader.R;

public final class SplashBinding {
    private final FrameLayout rootView;

    public final ProgressBar progressBar;

    private SplashBinding(FrameLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SplashBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block to the shared error path with id still set to
        // the missing view's ID, which the exception message then names.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new SplashBinding((FrameLayout) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the new root rather than the parent, so bind
        // receives the layout's own root; attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
