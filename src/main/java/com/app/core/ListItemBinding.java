/*
 * Data binding over a layout with two TextViews and a RecyclerView, which subclasses pass in
 * through the constructor. inflate supplies the default binding component and delegates to
 * inflateWithComponent. That method inflates layout LayoutIds4.resourceId6 and casts the result to
 * this type.
 */
package com.app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemBinding extends ViewDataBinding {
    public final TextView emptyText;

    public final RecyclerView recyclerList;

    public final TextView footerText;

    protected ListItemBinding(Object obj, View view, int i, TextView textView, RecyclerView recyclerView, TextView textView2) {
        super(obj, view, i);
        this.emptyText = textView;
        this.recyclerList = recyclerView;
        this.footerText = textView2;
    }

    @Deprecated
    public static ListItemBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast needs the layout's binding class to extend this one; z is passed through as the
        // attach-to-parent flag.
        return (ListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds4.resourceId6, viewGroup, z, obj);
    }

    public static ListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
