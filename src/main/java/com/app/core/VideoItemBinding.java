/*
 * Binds a list row's views to one item and its click handler. The item and callback setters store
 * the value, set a dirty bit (1 for the item, 2 for the callback) and request a rebind, while
 * invalidateAll sets bit 4. executeBindings takes and clears the bits under a lock. On bit 1 or 4
 * it pushes the item's location, subject and color into the text views; on bit 4 alone it attaches
 * the two click listeners. Clicks come back through onItemClick by listener number.
 */
package com.app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public class VideoItemBinding extends DownloadItemBinding implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views found by id to slots 5 to 9 of the ten-slot array from mapBindings; the
     * constructor casts the slots to the row's views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_image, 5);
        sViewsWithIds.put(R.id.status_image, 6);
        sViewsWithIds.put(R.id.content_layout, 7);
        sViewsWithIds.put(R.id.download_progress, 8);
        sViewsWithIds.put(R.id.info_text, 9);
    }

    private final MaterialCardView cardView;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 4.
     */
    private long mDirtyFlags = -1L;

    public VideoItemBinding(bv component, View view) {
        this(component, view, mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    private VideoItemBinding(bv component, View root, Object[] objects) {
        super(component,
            root,
            0,
            (RelativeLayout) objects[7],
            (android.widget.ImageView) objects[4],
            (android.widget.ImageView) objects[3],
            (android.widget.ImageView) objects[6],
            (com.drasavik.lib_history.widget.DownloadProgressView) objects[8],
            (TextView) objects[1],
            (TextView) objects[9],
            (android.widget.ImageView) objects[5],
            (TextView) objects[2]
        );

        thumbnail.setTag(null);
        cardView = (MaterialCardView) objects[0];
        cardView.setTag(null);
        moreButton.setTag(null);
        titleText.setTag(null);
        timeText.setTag(null);

        View viewRoot = root;
        setRootTag(viewRoot);

        // listeners
        firstClickListener = new PositionClickListener(this, 1);
        secondClickListener = new PositionClickListener(this, 2);
        // Invalidate All Flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String videoTitle = null;
        String formattedTime = null;
        int iconTint = 0;

        CalendarEvent item = video;
        if ((dirtyFlags & 5L) != 0L) {
            if (item != null) {
                iconTint = item.getColor();
                formattedTime = item.getSubject();
                videoTitle = item.getLocation();
            }
        }

        // Bit 2 needs no view work here, because onItemClick reads the callback field at click
        // time.
        if ((dirtyFlags & 4L) != 0L) {
            thumbnail.setOnClickListener(secondClickListener);
            moreButton.setOnClickListener(firstClickListener);
        }

        // With a null item, the texts are set to null and the tint to 0, which clears the row.
        if ((dirtyFlags & 5L) != 0L) {

            BindingAdapters.setText(titleText, videoTitle);
            TextViewUtils.setViewColor(titleText, iconTint);
            BindingAdapters.setText(timeText, formattedTime);
        }
    }


    @Override
    public final void onItemClick(int position, View view) {
        com.app.core.CalendarEvent item = video;
        HistoryListAdapter.HistoryViewHolder listener = callback;

        // With a null callback clicks do nothing; the item is passed on even when null.
        boolean isValidClickCallback = listener != null;

        // 1 comes from the more button and opens the menu, 2 comes from the thumbnail and runs the
        // item action; other values are ignored.
        switch (position) {
            case 1: {
                if (isValidClickCallback) {
                    listener.showMoreMenu(view, item);
                }
                break;
            }
            case 2: {
                if (isValidClickCallback) {
                    listener.onItemAction(view, item);
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void bindVideo(com.app.core.CalendarEvent entry) {
        video = entry;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(SortDirection.ASCENDING);
        super.requestRebind();
    }

    @Override
    public void bindCallback(HistoryListAdapter.HistoryViewHolder handler) {
        callback = handler;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(SortDirection.DESCENDING);
        super.requestRebind();
    }
}
