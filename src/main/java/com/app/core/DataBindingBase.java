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

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 0);
        sViewsWithIds.put(R.id.location_bar, 1);
        sViewsWithIds.put(R.id.location_text, 2);
        sViewsWithIds.put(R.id.location_close_button, 3);
        sViewsWithIds.put(R.id.tutorial_view, 4);
        sViewsWithIds.put(R.id.supported_app_container, 5);
        sViewsWithIds.put(R.id.header_view, 6);
        sViewsWithIds.put(R.id.empty_view, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.banner_container, 9);
    }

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
        this(component, root, mapBindings(component, root, 10, null, sViewsWithIds));
    }

    private DataBindingBase(Object component, View root, Object[] views) {
        super(component, root, 0);
        toolbar = (Toolbar) views[0];
        locationBar = (View) views[1];
        locationText = (TextView) views[2];
        locationCloseButton = (ImageView) views[3];
        tutorialView = (View) views[4];
        supportedAppContainer = (FrameLayout) views[5];
        headerView = (View) views[6];
        emptyView = (View) views[7];
        recyclerView = (RecyclerView) views[8];
        bannerContainer = (FrameLayout) views[9];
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
