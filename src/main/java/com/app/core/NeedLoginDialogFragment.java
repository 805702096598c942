/*
 * Dialog asking the user to log in, inflated from a fixed layout with its own theme. Once the
 * activity exists, the dialog window is sized to 80% of the display width and the go-to-website
 * button is wired. Clicking the button dismisses this dialog and shows a login fragment in the
 * same parent fragment manager, passing this fragment's arguments along.
 */
package com.app.core;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.downloadlab.facebook.video.downloader.R;

/**
 * Dialog fragment for requiring login to access Instagram
 */
public final class NeedLoginDialogFragment extends DialogFragment {
    public static final NeedLoginDialogCompanion companion = new NeedLoginDialogCompanion(null);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Display display = requireActivity().getWindowManager().getDefaultDisplay();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            Intrinsics.checkNotNull(window);
            WindowManager.LayoutParams wmlp = window.getAttributes();
            int width = display.getWidth();
            // Widened to double so the 0.8 factor applies before truncation back to int; a
            // 1080-pixel display gives an 864-pixel dialog.
            double point = width;
            Double.isNaN(point);
            wmlp.width = (int) (point * 0.8);

            Window sWindow = dialog.getWindow();
            Intrinsics.checkNotNull(sWindow);
            sWindow.setAttributes(wmlp);
        }

        // requireView needs onCreateView to have returned the inflated layout; otherwise it
        // throws.
        requireView().findViewById(R.id.go_to_website).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onGoToWebsiteClick(NeedLoginDialogFragment.this, view);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_ins_need_login, parent, false);
    }

    @Override
    public int getTheme() {
        return R.style.NeedLoginInsDialogTheme;
    }

    private static final void onGoToWebsiteClick(NeedLoginDialogFragment dialogFragment, View view) {
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        Dialog dialog = dialogFragment.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }

        // The lookup by the login tag stops repeated clicks from stacking a second login dialog
        // while one is registered.
        if (dialogFragment.getParentFragmentManager().findFragmentByTag("login") == null) {
            InstagramLoginFragment fragment = new InstagramLoginFragment();
            // Hands the same arguments bundle on, so whatever the caller gave this dialog reaches
            // the login fragment.
            fragment.setArguments(dialogFragment.getArguments());
            fragment.show(dialogFragment.getParentFragmentManager(), "login");
        }
    }

    public static final class NeedLoginDialogCompanion {
        private NeedLoginDialogCompanion() {
        }

        public NeedLoginDialogCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
