package com.app.core;

import android.view.View;
import android.view.ViewGroup;

/** What the generated view bindings use to find their views (androidx.viewbinding's helper). */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The view with that id among the root's children and their descendants, not the root itself. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
