/*
 * Keeps one item binding for the holder's whole life, so the adapter reaches the cell's views
 * through the getters without looking them up on each bind.
 */
package com.app.core;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** Cell holder of DetectedResourceAdapter: a thumbnail, a file-type icon, a selection box. */
public final class DetectedViewHolder extends RecyclerView.ViewHolder {

    public final View root;
    private final ItemDetectedResourceBinding binding;

    public DetectedViewHolder(ItemDetectedResourceBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.root = binding.getRoot();
    }

    public ImageView getImageView() {
        return binding.imageView;
    }

    /**
     * Returns the binding's thumbnail, while getImageView returns its imageView.
     */
    public ImageView getView() {
        return binding.thumbnail;
    }

    public CheckBox getCheckBox() {
        return binding.checkBox;
    }
}
