/*
 * Data binding for a DrawerLayout root that includes the fragment_downloading layout as a nested
 * binding. It binds no variables of its own: it tracks its own dirty flags under a lock on this
 * and delegates the binding work to the included binding.
 */
package com.app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public class FragmentDownloadingBinding extends DrawerLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts bindingInfo;
    private static final SparseIntArray viewIds;
    static {
        bindingInfo = new ViewDataBinding.IncludedLayouts(2);
        // Two binding slots: the root at index 0 includes fragment_downloading into slot 1, and
        // viewIds is null, so no further views with ids are mapped.
        bindingInfo.setIncludes(0, new String[] {"fragment_downloading"},
                new int[] {1},
                new int[] {R_layout.fragment_downloading});
        viewIds = null;
    }

    public FragmentDownloadingBinding(Object bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, bindingInfo, viewIds));
    }
    private FragmentDownloadingBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[0]
                , (ContentView) bindings[1]
        );
        this.drawerLayout.setTag(null);
        this.setContainedBinding(fragmentDownloading);
        this.setRootTag(root);
        invalidateAll();
    }
    private long dirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (fragmentDownloading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks this binding dirty and invalidates the included binding before requesting a
            // rebind.
            dirtyFlags = 0x2L;
        }
        fragmentDownloading.invalidateAll();
        // rebind all the variables and views.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        executeBindingsOn(fragmentDownloading);
    }
}
