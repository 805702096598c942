/*
 * Data binding that maps the fragment_history2 layout into typed fields once, when it is
 * constructed. The public constructor has mapBindings walk the root's tree into an 11-slot array
 * using the id table below. The private constructor then casts each slot into its field. No
 * variables are bound, so executeBindings, hasPendingBindings and invalidateAll do nothing and
 * report no pending work.
 */
package com.app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of fragment_history2, the content that fragment_main includes (FragmentMainBinding's
 * fragmentHistory2): the views MainFragment looks up. It binds no variables.
 */
public class DataBindingBase extends ViewDataBinding {

    // Slot 0 is the layout's root (tagged "layout/..._0"); the views found by id fill the rest.
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers must match the indexes cast in the private constructor, because
        // mapBindings stores each view it finds at its id's slot.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.location_bar, 2);
        sViewsWithIds.put(R.id.location_text, 3);
        sViewsWithIds.put(R.id.location_close_button, 4);
        sViewsWithIds.put(R.id.tutorial_view, 5);
        sViewsWithIds.put(R.id.supported_app_container, 6);
        sViewsWithIds.put(R.id.header_view, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.banner_container, 10);
    }

    /**
     * A field stays null when mapBindings finds no view with that id, because its slot is left
     * empty.
     */
    public final Toolbar toolbar;
    public final View locationBar;
    public final TextView locationText;
    public final ImageView locationCloseButton;
    public final View tutorialView;
    public final FrameLayout supportedAppContainer;
    public final View headerView;
    public final View emptyView;
    public final RecyclerView recyclerView;
    public final FrameLayout bannerContainer;

    public DataBindingBase(Object component, View root) {
        // 11 is the slot count: the root plus the ten ids. A higher slot number would need a
        // larger count.
        this(component, root, mapBindings(component, root, 11, null, sViewsWithIds));
    }

    private DataBindingBase(Object component, View root, Object[] views) {
        // 0 is the number of observable fields this binding watches.
        super(component, root, 0);
        toolbar = (Toolbar) views[1];
        locationBar = (View) views[2];
        locationText = (TextView) views[3];
        locationCloseButton = (ImageView) views[4];
        tutorialView = (View) views[5];
        supportedAppContainer = (FrameLayout) views[6];
        headerView = (View) views[7];
        emptyView = (View) views[8];
        recyclerView = (RecyclerView) views[9];
        bannerContainer = (FrameLayout) views[10];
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
