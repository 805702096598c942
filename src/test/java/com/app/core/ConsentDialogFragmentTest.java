/*
 * Shows ConsentDialogFragment in a Robolectric FragmentActivity, checks that its dialog is
 * showing, taps the dismiss button, and checks that the fragment has left the manager.
 */
package com.app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ConsentDialogFragmentTest {

    /** The consent notice shows, and its button closes it. */
    @Test
    public void dismissButtonClosesTheDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ConsentDialogFragment dialog = new ConsentDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "consent");
        // Pending transactions and the main looper are flushed after the show and after the tap,
        // since the add and the removal are both posted rather than immediate.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());

        dialog.requireView().findViewById(R.id.dismiss_id).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
