/*
 * Data binding for the fragment_main layout: mapBindings walks the inflated root into two slots,
 * the private constructor casts them to the drawer and the included child binding, and each
 * binding step (execute, pending check, invalidate) is handed to that child.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Binding of fragment_main: the drawer (slot 0) and the fragment_history2 content it includes
 * (slot 1), as FragmentDownloadingBinding binds layout_drawer.
 */
public class FragmentMainBinding extends ViewDataBinding {

    /**
     * Two slots in all; the include entry places the fragment_history2 binding in slot 1, under
     * the view held in slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    static {
        sIncludes.setIncludes(0, new String[] {"fragment_history2"}, new int[] {1},
                new int[] {R.layout.fragment_history2});
    }

    public final DrawerLayout drawerLayout;

    public final DataBindingBase fragmentHistory2;

    public FragmentMainBinding(Object component, View root) {
        this(component, root, mapBindings(component, root, 2, sIncludes, null));
    }

    private FragmentMainBinding(Object component, View root, Object[] bindings) {
        // The 1 is the count of local observable fields this binding tracks.
        super(component, root, 1);
        drawerLayout = (DrawerLayout) bindings[0];
        fragmentHistory2 = (DataBindingBase) bindings[1];
        // mapBindings finds views by their tags; the tag is cleared once the drawer has been
        // taken.
        drawerLayout.setTag(null);
        // Makes this binding the child's container, so a rebind the child requests is scheduled
        // through this binding.
        setContainedBinding(fragmentHistory2);
        setRootTag(root);
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void executeBindings() {
        // The child is the only binding executed; no binding expressions of this binding's own
        // appear here.
        executeBindingsOn(fragmentHistory2);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending state is read from the child alone, matching executeBindings.
        return fragmentHistory2.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        fragmentHistory2.invalidateAll();
    }
}
