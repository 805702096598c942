/*
 * Shows HtmlContentDialogFragment in a bare activity and posts an HtmlParsedEvent through
 * BusPoster. It then checks that the dialog is gone once the main looper and pending fragment
 * transactions have run.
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
@Config(application = android.app.Application.class)
public class HtmlContentDialogTest {

    @Test
    public void waitingDialogClosesWhenThePageIsParsed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An AppCompat theme is set before the dialog is shown, since AppCompat dialog views need
        // one.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        HtmlContentDialogFragment dialog = new HtmlContentDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "RESOURCE_PARSING");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.isAdded());

        BusPoster.post(new HtmlParsedEvent());
        // Runs whatever the event's handling posted to the main thread; the next line flushes any
        // dismissal it queued.
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }
}
