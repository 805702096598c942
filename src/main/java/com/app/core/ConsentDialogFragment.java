/*
 * Shows a dialog fragment with a fixed theme and layout, and closes it when the dismiss view is
 * clicked.
 */
package com.app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public final class ConsentDialogFragment extends DialogFragment {
    @Override
    public int getTheme() {
        return ThemeIds.dialogTheme;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is present here because onActivityCreated runs after onCreateView has returned
        // it.
        this.requireView().findViewById(IdRes2.dismissId).setOnClickListener(v -> {
            this.dismiss();
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(LayoutRes.resourceId5, container, false);
    }
}
