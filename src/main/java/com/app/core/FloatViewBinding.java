/*
 * Binds a FrameLayout root to its two required children, a content FrameLayout and a
 * DragFloatView, looked up by resource id; bind fails fast when either child is absent.
 */
package com.app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.drasavik.lib_base.widget.DragFloatView;

public final class FloatViewBinding {

    private final FrameLayout rootView;

    public final FrameLayout contentLayout;

    public final DragFloatView floatView;

    private FloatViewBinding(FrameLayout rootView, FrameLayout contentLayout, DragFloatView floatView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.floatView = floatView;
    }

    public static FloatViewBinding bind(View view) {
        int i = ResourceIds7.content_layout;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            i = ResourceIds7.float_view;
            DragFloatView dragFloatView = (DragFloatView) ViewBindings.findChildViewById(view, i);
            if (dragFloatView != null) {
                // The root is cast to FrameLayout, so passing any other view type throws
                // ClassCastException.
                return new FloatViewBinding((FrameLayout) view, frameLayout, dragFloatView);
            }
        }
        // i holds the id looked up last, so the message names the first missing view:
        // content_layout is checked before float_view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
