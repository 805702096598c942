/*
 * Shows a list of detected resources in a RecyclerView, each row holding a checkbox and an image
 * loaded with Glide. Selection is kept in checkedItems, which records only unchecked positions, so
 * every row starts checked. Binding clears a recycled row's listeners, sets its checked state from
 * checkedItems, loads the image, and then attaches new listeners. Those listeners update
 * checkedItems and tell itemCheckedListener. A tap anywhere on the row is forwarded to its
 * checkbox, so row taps and checkbox taps both go through the same change listener.
 */
package com.app.core;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DetectedResourceAdapter extends RecyclerView.Adapter<DetectedViewHolder> {
    private ItemDetectedResourceBinding binding;
    private ArrayList<DetectedResource> detectedResources;
    private final OnResourceSelectListener itemCheckedListener;
    /**
     * Keyed by adapter position, and each stored value is false; a position missing from the map
     * counts as checked.
     */
    private final SparseBooleanArray checkedItems = new SparseBooleanArray();

    /**
     * Clicks the checkbox programmatically, so the checkbox's change listener handles the row tap
     * exactly as it would a direct tap.
     */
    private static final void performHolderClick(final DetectedViewHolder holder, final View view) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        holder.getCheckBox().performClick();
    }

    private static final void onCheckedChanged(final DetectedResourceAdapter adapter, final int position, final CompoundButton compoundButton, final boolean isChecked) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Only unchecked positions are stored; every item starts checked
        if (isChecked) {
            adapter.checkedItems.delete(position);
        } else {
            adapter.checkedItems.put(position, false);
        }
        // The listener runs after the map is updated, so a listener reading getCheckedItems
        // already sees the new state.
        adapter.itemCheckedListener.onItemChecked(position, isChecked);
    }

    @Override
    public void onBindViewHolder(final DetectedViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final DetectedResource detectedResource = this.detectedResources.get(position);
        Intrinsics.checkNotNullExpressionValue(detectedResource, "detectedResources[position]");
        final DetectedResource detectedResource2 = detectedResource;
        // Both listeners are removed before setChecked, because a recycled holder still carries
        // the listener bound to its old position, and that listener would otherwise record this
        // change under the wrong position.
        holder.getCheckBox().setOnCheckedChangeListener(null);
        holder.getCheckBox().setOnClickListener(null);
        // A negative index means the position is absent, so the box is checked; if position 3 was
        // unchecked earlier, indexOfKey(3) is at least 0 and the box shows unchecked.
        holder.getCheckBox().setChecked(this.checkedItems.indexOfKey(position) < 0);
        final int fileTypeFromUrl = FileTypeResolver.instance.getFileTypeFromUrl(detectedResource2.getUrl());
        // When the resolver returns 1, a fixed icon is set and Glide loads the URL with a
        // transform and a thumbnail request for the same URL; any other value clears the drawable
        // and does a plain load.
        if (fileTypeFromUrl == 1) {
            holder.getImageView().setImageResource(Drawables.FILE_TYPE_ICON);
            final AppContextHolder.Companion companion = AppContextHolder.Companion;
            Glide.with(companion.getContext()).load(detectedResource2.getUrl()).placeholder(Drawables.PLACEHOLDER).apply(new ImageTransform()).thumbnail(Glide.with(companion.getContext()).load(detectedResource2.getUrl())).into(holder.getView());
        }
        else {
            holder.getImageView().setImageDrawable(null);
            Glide.with(holder.getView()).load(detectedResource2.getUrl()).placeholder(Drawables.PLACEHOLDER).into(holder.getView());
        }
        holder.root.setOnClickListener(view -> performHolderClick(holder, view));
        holder.getCheckBox().setOnCheckedChangeListener((compoundButton, isChecked) -> onCheckedChanged(this, position, compoundButton, isChecked));
    }

    @Override
    public DetectedViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        final ItemDetectedResourceBinding inflate = ItemDetectedResourceBinding.inflate(from, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "this");
        // The new binding is stored in the field and read back, so the null check below cannot
        // fail right after this assignment.
        this.binding = inflate;
        ItemDetectedResourceBinding binding;
        if ((binding = this.binding) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        return new DetectedViewHolder(binding);
    }

    /**
     * Only the list reference is replaced and no notify call is made here, so rows refresh only
     * once the caller notifies the adapter; checkedItems keeps its entries by position.
     */
    public final void setDetectedResources(final ArrayList<DetectedResource> detectedResources) {
        Intrinsics.checkNotNullParameter(detectedResources, "list");
        this.detectedResources = detectedResources;
    }

    @Override
    public int getItemCount() {
        return this.detectedResources.size();
    }

    public DetectedResourceAdapter(final ArrayList<DetectedResource> detectedResources, final OnResourceSelectListener itemCheckedListener) {
        super();
        Intrinsics.checkNotNullParameter(detectedResources, "detectedResources");
        Intrinsics.checkNotNullParameter(itemCheckedListener, "itemCheckedListener");
        this.detectedResources = detectedResources;
        this.itemCheckedListener = itemCheckedListener;
    }

    public final ArrayList<DetectedResource> getDetectedResources() {
        return this.detectedResources;
    }

    public final SparseBooleanArray getCheckedItems() {
        return this.checkedItems;
    }
}
