/*
 * Inflates detected_sheet and keeps its three views, found by id. inflate always inflates detached
 * and adds the root itself when asked, so the views are always looked up from the layout's own
 * root.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of detected_sheet, the grid of resources detected in one post. */
public final class DetectedSheetBinding {

    private final View root;
    public final TextView emptyText;
    public final RecyclerView recyclerList;
    public final TextView footerText;

    private DetectedSheetBinding(View root) {
        this.root = root;
        emptyText = root.findViewById(R.id.empty_text);
        recyclerList = root.findViewById(R.id.recycler_list);
        footerText = root.findViewById(R.id.footer_text);
    }

    public View getRoot() {
        return root;
    }

    public static DetectedSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout's root rather than the parent, and the
        // constructor needs that root.
        View root = inflater.inflate(R.layout.detected_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DetectedSheetBinding(root);
    }
}
