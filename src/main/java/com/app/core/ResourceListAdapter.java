/*
 * RecyclerView adapter that lists detected resources sorted by ascending size and tracks which
 * ones the user picked. The constructor and setResources both sort the list they store.
 * selectedResources lives across rebinds and is read by callers through getSelectedResources. Each
 * bind shows size and file name, colors the title, and picks one of three row modes: a resource
 * whose URL is in ExcludedIds shows its content view with no checkbox, a lone item is selected
 * automatically, and otherwise a checkbox toggles the item in the selection.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class ResourceListAdapter extends RecyclerView.Adapter<ResourceViewHolder> {
    private ResourceItemBinding binding;
    private List<DetectedResource> resources;
    private final List<DetectedResource> selectedResources;

    @Override
    public void onBindViewHolder(final ResourceViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final DetectedResource resource = (DetectedResource) this.resources.get(position);
        holder.getTitleView().setText(resource.getSize());
        holder.getSubtitleView().setText(resource.getFileName());
        // M3U8 resources get their own title color, which the position switch below may override.
        if (resource.isM3u8()) {
            holder.getTitleView().setTextColor(FormatUtils.getColor(AppContextHolder.Companion.getContext(), ColorRes.resourceId17));
        } else {
            holder.getTitleView().setTextColor(FormatUtils.getColor(AppContextHolder.Companion.getContext(), ColorRes.resourceId16));
        }
        // Listeners are cleared before setChecked runs, so a recycled holder can't fire the
        // previous item's listener and change the selection.
        holder.getCheckBox().setOnCheckedChangeListener(null);
        holder.itemView.setOnClickListener(null);
        Set<String> excludedIds = ExcludedIds.INSTANCE.getIds();
        // A null set from ExcludedIds counts as no exclusions.
        boolean containsInExcluded = excludedIds != null && excludedIds.contains(resource.getUrl());
        if (containsInExcluded) {
            ViewUtils2.show(holder.getContentView());
            ViewUtils2.hide(holder.getCheckBox());
        } else {
            boolean isSingle = this.getItemCount() == 1;
            ViewUtils2.hide(holder.getContentView());
            // With exactly one item, the selection is reset to just that item on each bind,
            // without any user action.
            if (isSingle) {
                ViewUtils2.hide(holder.getCheckBox());
                this.selectedResources.clear();
                this.selectedResources.add(resource);
            } else {
                // The whole row forwards clicks to the checkbox, so tapping anywhere on it toggles
                // the item.
                holder.itemView.setOnClickListener(v -> {
                    holder.getCheckBox().performClick();
                });
                ViewUtils2.show(holder.getCheckBox());
                // The checked state comes from selectedResources, because holders are recycled
                // across positions.
                boolean selected = this.selectedResources.contains(resource);
                holder.getCheckBox().setChecked(selected);
                holder.getCheckBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        this.selectedResources.add(resource);
                    } else {
                        this.selectedResources.remove(resource);
                    }

                });
            }

        }

        // With two or more items, the first three positions get their own title colors. All other
        // positions keep the color set above.
        if (this.getItemCount() >= 2) {
            // Because the list is sorted by ascending size, these are the three smallest items.
            // With five items, positions 3 and 4 keep the M3U8 or default color.
            switch(position) {
                case 0:
                    holder.getTitleView().setTextColor(FormatUtils.getColor(AppContextHolder.Companion.getContext(), ColorRes.resourceId13));
                    break;
                case 1:
                    holder.getTitleView().setTextColor(FormatUtils.getColor(AppContextHolder.Companion.getContext(), ColorRes.resourceId15));
                    break;
                case 2:
                    holder.getTitleView().setTextColor(FormatUtils.getColor(AppContextHolder.Companion.getContext(), ColorRes.resourceId18));
            }
        }

    }

    @Override
    public ResourceViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // A new binding is inflated for each holder, and the binding field keeps only the most
        // recent one.
        ResourceItemBinding inflated = ResourceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(inflated, "this");
        ResourceItemBinding created = inflated;
        this.binding = created;
        ResourceItemBinding current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return new ResourceViewHolder(current);
    }

    public final void setResources(final List<DetectedResource> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.resources = list;
        this.sortResources();
    }

    @Override
    public int getItemCount() {
        // Callers pass resources only through the constructor or setResources, and both check it
        // for null.
        return this.resources.size();
    }

    public final List<DetectedResource> getSelectedResources() {
        return this.selectedResources;
    }

    /**
     * Sorts by getSizeLong in ascending order, so sizes 300, 100 and 200 become 100, 200 and 300.
     */
    public final void sortResources() {
        Collections2.sort(this.resources, (Comparator<? super DetectedResource>) ((Comparator<DetectedResource>) (a, b) ->
                Intrinsics.compare(a.getSizeLong(), b.getSizeLong())));
    }

    public ResourceListAdapter(final List<DetectedResource> detectedResources) {

        Intrinsics.checkParameterIsNotNull(detectedResources, "detectedResources");
        this.resources = detectedResources;
        // The selection starts empty, and setResources does not clear it.
        this.selectedResources = new ArrayList<>();
        this.sortResources();
    }
}
