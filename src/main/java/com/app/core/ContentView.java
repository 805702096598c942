/*
 * Data binding that maps the fragment_downloading layout into typed fields once, when it is
 * constructed. The public constructor calls mapBindings, which walks the root's view tree into an
 * 8-slot array using the id table below. The private constructor then casts each slot into its
 * field. Nothing is bound, so the three binding callbacks do nothing and report no pending work.
 */
package com.app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_downloading, the content that layout_drawer includes (DrawerLayoutBinding's
 * fragmentDownloading): the views DownloadingFragment looks up. It binds no variables.
 */
public class ContentView extends ViewDataBinding {

    // Slot 0 is the layout's root (tagged "layout/..._0"); the views found by id fill the rest.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the indexes cast in the private constructor, because
        // mapBindings stores each view it finds at its id's slot.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.supported_app_container, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.banner_container, 7);
    }

    public final Toolbar toolbar;
    public final View loadingView;
    public final View progressView;
    public final View emptyView;
    public final FrameLayout supportedAppContainer;
    public final RecyclerView recyclerView;
    public final FrameLayout bannerContainer;

    public ContentView(Object component, View root) {
        // 8 is the slot count: the root plus the seven ids. A higher slot number would need a
        // larger count.
        this(component, root, mapBindings(component, root, 8, null, sViewsWithIds));
    }

    private ContentView(Object component, View root, Object[] views) {
        // 0 is the number of observable fields this binding watches.
        super(component, root, 0);
        toolbar = (Toolbar) views[1];
        loadingView = (View) views[2];
        progressView = (View) views[3];
        emptyView = (View) views[4];
        supportedAppContainer = (FrameLayout) views[5];
        recyclerView = (RecyclerView) views[6];
        bannerContainer = (FrameLayout) views[7];
        // Tags the root with this binding, so the binding can be found again from the view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
