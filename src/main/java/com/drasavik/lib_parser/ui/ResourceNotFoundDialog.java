/*
 * Shows a themed dialog fragment built from a fixed layout, whose ok button dismisses it. Views
 * are found by id through a per-fragment map that caches hits from the current view tree. The
 * click listener is attached in onActivityCreated, after onCreateView has produced that tree, and
 * the cache is emptied in onDestroyView so views from a destroyed tree are not handed out again.
 */
package com.drasavik.lib_parser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.ixtetro.IdRes;
import com.ixtetro.LayoutRes;
import com.ixtetro.StyleRes;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ResourceNotFoundDialog extends DialogFragment {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Called from the ok button's listener; it fails fast if given a null dialog, then closes it.
     */
    private static final void onOkClicked(ResourceNotFoundDialog resourceNotFoundDialog, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resourceNotFoundDialog, "this$0");
        resourceNotFoundDialog.dismiss();
    }

    @Override
    public int getTheme() {
        return StyleRes.ResourceNotFoundDialog;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((Button) getCachedView(IdRes.ok)).setOnClickListener(view -> onOkClicked(ResourceNotFoundDialog.this, view));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(LayoutRes.dialog_resource_not_found, viewGroup, false);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    public View getCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        // Misses are not cached, so a lookup that returns null before the view exists is retried
        // on the next call.
        if (view == null) {
            View view2 = getView();
            if (view2 != null && (view = view2.findViewById(id)) != null) {
                map.put(id, view);
            } else {
                return null;
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
