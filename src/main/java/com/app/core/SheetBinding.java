/*
 * Keeps the inflated resource sheet together with its four child views, which are looked up once
 * at construction. Callers then reach the title, the list, the footer and the download button
 * through these fields rather than searching the tree again.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of sheet, the list of resources detected on a page. */
public final class SheetBinding {

    private final View root;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final View footerView;
    public final TextView downloadButton;

    private SheetBinding(View root) {
        this.root = root;
        titleView = root.findViewById(R.id.title_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        footerView = root.findViewById(R.id.footer_view);
        downloadButton = root.findViewById(R.id.download_button);
    }

    public View getRoot() {
        return root;
    }

    public static SheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and is added by hand below only when
        // attachToParent is set; in that case parent must not be null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SheetBinding(root);
    }
}
