/*
 * Base for creating data bindings per view type, from one view or a view array; unless overridden,
 * getSubBinders returns an empty immutable list.
 */
package com.app.core;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class ItemBinder {

    public abstract ViewDataBinding createBinding(DataBindingComponent dataBindingComponent, View view, int viewType);

    public abstract ViewDataBinding createBindingFromViews(DataBindingComponent dataBindingComponent, View[] views, int viewType);

    public List<ItemBinder> getSubBinders() {
        return Collections.emptyList();
    }
}
