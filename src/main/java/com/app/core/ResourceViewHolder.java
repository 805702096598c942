/*
 * Holds one row's binding so the adapter can reach the row's views through getters without
 * repeated lookups. The binding's root becomes the holder's itemView.
 */
package com.app.core;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder of ResourceListAdapter: size as title, file name as subtitle, a selection box. */
public final class ResourceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept for the holder's lifetime; each getter returns the same view the binding found at
     * inflation.
     */
    private final ResourceItemBinding binding;

    public ResourceViewHolder(ResourceItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public TextView getTitleView() {
        return binding.titleView;
    }

    public TextView getSubtitleView() {
        return binding.subtitleView;
    }

    public CheckBox getCheckBox() {
        return binding.checkBox;
    }

    public View getContentView() {
        return binding.contentView;
    }
}
