/*
 * Binds a layout's root LinearLayout and ten child views to typed fields, with no bound variables
 * to update. The public constructor maps the view tree into eleven slots, and the private one
 * casts each slot and hands the views to the superclass. dirtyFlags tracks whether a binding pass
 * is pending: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ContentBinding extends ContentBindingBase {
    private static final ViewDataBinding.IncludedLayouts bindingComponent = null;
	
	/**
	 * Maps each child view id to its slot in the array that mapBindings fills. No id maps to slot
	 * 0, which the private constructor reads as the root LinearLayout.
	 */
	private static final SparseIntArray idToIndex;
	static {
        idToIndex = new SparseIntArray();
        idToIndex.put(ViewIds.toolbar, 1);
        idToIndex.put(ViewIds.headerLayout, 2);
        idToIndex.put(ViewIds.headerText, 3);
        idToIndex.put(ViewIds.icon, 4);
        idToIndex.put(ViewIds.titleText, 5);
        idToIndex.put(ViewIds.recyclerView, 6);
        idToIndex.put(ViewIds.bottomLayout, 7);
        idToIndex.put(ViewIds.bottomText, 8);
        idToIndex.put(ViewIds.bottomContainer, 9);
        idToIndex.put(ViewIds.contentContainer, 10);
    }
	
	/**
	 * Starts nonzero, so hasPendingBindings reports true until the first executeBindings. Every
	 * read and write is synchronized on this binding.
	 */
	private long dirtyFlags = -1L;
	
	public ContentBinding(BindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, bindingComponent, idToIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

	private ContentBinding(BindingComponent component, View view, Object[] objs) {
        super(component, view, 0, (ImageView) objs[4], (RelativeLayout) objs[2], (TextView) objs[3], (LinearLayout) objs[0],
                        (FrameLayout) objs[10], (RecyclerView) objs[6], (TextView) objs[8], (FrameLayout) objs[9], (Toolbar) objs[1],
                        (LinearLayout) objs[7], (TextView) objs[5]);
        // Clears the root view's tag before setRootTag registers this binding on the given view.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
