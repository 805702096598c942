/*
 * Binds the preview_sheet layout. inflate creates the view tree, and the constructor then looks up
 * the thumbnail, title, subtitle, placeholder, source list and download button once by id. Callers
 * use those fields directly instead of searching the tree again.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** View binding of preview_sheet, a previewed video's sources to choose from. */
public final class PreviewSheetBinding {

    private final View root;
    public final ImageView thumbnail;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View placeholderView;
    public final RecyclerView recyclerView;
    public final View downloadButton;

    private PreviewSheetBinding(View root) {
        this.root = root;
        thumbnail = root.findViewById(R.id.thumbnail);
        titleView = root.findViewById(R.id.title_view);
        subtitleView = root.findViewById(R.id.subtitle_view);
        placeholderView = root.findViewById(R.id.placeholder_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        downloadButton = root.findViewById(R.id.download_button);
    }

    public View getRoot() {
        return root;
    }

    public static PreviewSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and only added by hand afterwards, so root is
        // the sheet's own view and never the parent. Parent may be null only when attachToParent
        // is false.
        View root = inflater.inflate(R.layout.preview_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PreviewSheetBinding(root);
    }
}
