package com.app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

public class FragmentDownloadingBinding extends DrawerLayoutBinding {

    private static final ViewDataBinding.OooOOO bindingInfo;
    private static final SparseIntArray viewIds;
    static {
        // Two binding slots: slot 0 includes fragment_downloading into slot 1.
        bindingInfo = new ViewDataBinding.OooOOO(2);
        bindingInfo.OooO00o(0, new String[] {"fragment_downloading"},
                new int[] {1},
                new int[] {R_layout.fragment_downloading});
        viewIds = null;
    }

    public FragmentDownloadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.OooOo0O(bindingComponent, root, 2, bindingInfo, viewIds));
    }
    private FragmentDownloadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] must be the DrawerLayout and bindings[1] the included ContentView, or these
        // casts fail.
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[0]
                , (ContentView) bindings[1]
        );
        this.drawerLayout.setTag(null);
        this.OooOoO(contentView);
        this.OooOoOO(root);
        OooOOoo();
    }
    /**
     * Starts with every bit set, so the binding counts as pending before its first rebind.
     */
    private long dirtyFlags = -1L;
    @Override
    public boolean OooOOo0() {
        synchronized(this) {
            // Pending work in either this binding or the included content view means there is work
            // to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (contentView.OooOOo0()) {
            return true;
        }
        return false;
    }

    @Override
    public void OooOOoo() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so both rebind in the same pass.
        contentView.OooOOoo();
        // rebind all the variables and views.
        OooOoO0();
    }

    @Override
    protected void OooO() {
        synchronized(this) {
            // Flags are cleared under the same lock that sets them, before the included binding
            // executes.
            dirtyFlags = 0L;
        }
        ViewDataBinding.OooOO0O(contentView);
    }
}
