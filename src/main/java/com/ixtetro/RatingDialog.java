package com.ixtetro;

import androidx.fragment.app.FragmentActivity;

import com.app.core.RateManager;

/**
 * The rate prompt as the History tab asks for it: shown only at the stages RateManager gives.
 */
public final class RatingDialog {

    private RatingDialog() {
    }

    public static void show(FragmentActivity activity) {
        RateManager.INSTANCE.maybeShow(activity, false);
    }
}
