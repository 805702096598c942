/*
 * Builds the rate prompt as an AlertDialog whose three buttons each report the user's choice to
 * RateManager. The rate button also sends the user to the store listing for this package.
 */
package com.app.core;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * The rate prompt RateManager shows: "Rate" opens the store page of this app, "Later" and "No
 * thanks" are recorded in the sp_rate preferences through RateManager.
 */
public final class RateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    // The choice is recorded before leaving for the store, so it is saved even if
                    // no store app opens.
                    RateManager.INSTANCE.onRateClicked();
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + requireContext().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When no app handles the market scheme, startActivity throws; the error is
                    // only printed, so the dialog does not crash the app.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNeutralButton(R.string.rate_later, (dialog, which) -> RateManager.INSTANCE.onRateAskedLater())
                .setNegativeButton(R.string.rate_no, (dialog, which) -> RateManager.INSTANCE.onRateCancelled())
                .create();
    }
}
