/*
 * Shows a confirmation dialog built from the confirm_dialog layout, whose cancel and close buttons
 * both simply dismiss it. onCreateDialog stops taps outside the window from closing it.
 * onCreateView inflates the layout, and onViewCreated then wires the two buttons and turns
 * cancelling off. As a result, the buttons are the only way the user can close the dialog.
 */
package com.app.core;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public final class ConfirmDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);

    private static final void onCancelButtonClick(ConfirmDialogFragment confirmDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(confirmDialogFragment, "this$0");
        confirmDialogFragment.dismiss();
    }

    private static final void onCloseButtonClick(ConfirmDialogFragment confirmDialogFragment, View view) {
        Intrinsics.checkNotNullParameter(confirmDialogFragment, "this$0");
        confirmDialogFragment.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        Intrinsics.checkNotNullExpressionValue(onCreateDialog, "super.onCreateDialog(savedInstanceState)");
        // Outside taps are ignored here, and setCancelable(false) in onViewCreated also stops back
        // presses, so only the buttons dismiss.
        onCreateDialog.setCanceledOnTouchOutside(false);
        return onCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment adds the returned view itself; passing the
        // parent still lets layout params resolve.
        return layoutInflater.inflate(R.layout.confirm_dialog, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ConfirmDialogFragment fragment = this;
        requireView().findViewById(R.id.cancel_button).setOnClickListener(clicked -> onCancelButtonClick(fragment, clicked));
        requireView().findViewById(R.id.close_button).setOnClickListener(clicked -> onCloseButtonClick(fragment, clicked));
        // This runs after both listeners are set, so the dialog is never left without a way to
        // close it.
        setCancelable(false);
    }

    /**
     * Holds no state or methods beyond its two constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
