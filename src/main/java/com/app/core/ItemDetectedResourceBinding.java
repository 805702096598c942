/*
 * Inflates one item_detected_resource cell and looks up its two image views and check box once,
 * when the binding is built, so holders reuse the fields instead of searching the view tree again.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

/** View binding of item_detected_resource, one cell of the detected resources grid. */
public final class ItemDetectedResourceBinding {

    private final View root;
    public final ImageView imageView;
    public final ImageView thumbnail;
    public final CheckBox checkBox;

    private ItemDetectedResourceBinding(View root) {
        this.root = root;
        // findViewById gives null when the layout lacks the id; the field is then null, and
        // nothing here checks it.
        imageView = root.findViewById(R.id.image_view);
        thumbnail = root.findViewById(R.id.thumbnail);
        checkBox = root.findViewById(R.id.check_box);
    }

    public View getRoot() {
        return root;
    }

    public static ItemDetectedResourceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent only supplies layout params; the root is added below when attachToParent
        // is set.
        View root = inflater.inflate(R.layout.item_detected_resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemDetectedResourceBinding(root);
    }
}
