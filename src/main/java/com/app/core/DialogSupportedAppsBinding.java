/*
 * Inflates dialog_supported_apps and looks up the close button and the app container once, keeping
 * them in fields for the dialog to use.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** View binding of dialog_supported_apps: the close button and the container of the app grid. */
public final class DialogSupportedAppsBinding {

    public final View root;
    public final ImageView closeButton;
    public final FrameLayout supportedAppContainer;

    private DialogSupportedAppsBinding(View root) {
        this.root = root;
        closeButton = root.findViewById(R.id.close_button);
        supportedAppContainer = root.findViewById(R.id.supported_app_container);
    }

    public View getRoot() {
        return root;
    }

    public static DialogSupportedAppsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns the parent, so root is the parent and the
        // ids are searched in the parent's tree.
        View root = inflater.inflate(R.layout.dialog_supported_apps, parent, attachToParent);
        return new DialogSupportedAppsBinding(root);
    }
}
