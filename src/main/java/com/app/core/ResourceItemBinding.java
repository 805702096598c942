/*
 * Binds one resource_item row. inflate builds the row view, and the constructor keeps its title,
 * subtitle, check box and content views for the row holder to use.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

/** View binding of resource_item, one row of the detected resources sheet. */
public final class ResourceItemBinding {

    private final View root;
    public final TextView titleView;
    public final TextView subtitleView;
    public final CheckBox checkBox;
    public final View contentView;

    private ResourceItemBinding(View root) {
        this.root = root;
        titleView = root.findViewById(R.id.title_view);
        subtitleView = root.findViewById(R.id.subtitle_view);
        checkBox = root.findViewById(R.id.check_box);
        contentView = root.findViewById(R.id.content_view);
    }

    public View getRoot() {
        return root;
    }

    public static ResourceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated detached and added to parent only on request, so root is always the
        // row itself. Parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.resource_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ResourceItemBinding(root);
    }
}
