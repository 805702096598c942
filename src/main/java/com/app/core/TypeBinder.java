package com.app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Makes and binds the rows of one item class for MultiTypeAdapter. The adapter sets itself in
 * {@link #adapter} when the binder is registered.
 */
public abstract class TypeBinder<T, VH extends RecyclerView.ViewHolder> {
    MultiTypeAdapter adapter;

    public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, T item);

    /** Payloads are not used by the app's binders: every bind is a full bind. */
    public void onBindViewHolder(VH holder, T item, List<Object> payloads) {
        onBindViewHolder(holder, item);
    }

    public final MultiTypeAdapter getAdapter() {
        return adapter;
    }

    public long getItemId(T item) {
        return RecyclerView.NO_ID;
    }

    public boolean onFailedToRecycleView(VH holder) {
        return false;
    }

    public void onViewAttachedToWindow(VH holder) {
    }

    public void onViewDetachedFromWindow(VH holder) {
    }

    public void onViewRecycled(VH holder) {
    }
}
