/*
 * Checks two screens under Robolectric. The feedback activity starts nothing when the text is
 * empty; otherwise it opens a chooser around a mailto send intent carrying the trimmed text, then
 * finishes. The not-found dialog fragment is removed from its fragment manager when OK is clicked.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.drasavik.lib_base.activity.FeedBackActivity;
import com.drasavik.lib_parser.ui.ResourceNotFoundDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The feedback screen hands the typed text to a mail app and closes, an
 * empty text sends nothing; the "resource not found" dialog closes on OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextHolder.class)
public class MenuScreensTest {

    @Test
    public void feedbackGoesToMailAppAndEmptyTextDoesNot() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the clicks.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.findViewById(R.id.feedback_send).performClick();
        // Nothing has been typed yet, so this click must start no activity; getNextStartedActivity
        // gives null when none was started.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.feedback_input)).setText("  works well  ");
        activity.findViewById(R.id.feedback_send).performClick();
        // The assertions below show the send intent is not started directly but wrapped in a
        // chooser, found under EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // "  works well  " arrives as "works well", so the typed text is trimmed before it is put
        // into the mail.
        assertEquals("works well", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resourceNotFoundDialogClosesOnOk() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        ResourceNotFoundDialog dialog = new ResourceNotFoundDialog();
        dialog.show(activity.getSupportFragmentManager(), "not_found");
        // Runs the show transaction now, so getView below already has the dialog's view.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog.getView().findViewById(R.id.ok).performClick();
        // Lets work posted to the main looper by the click's dismissal run before the fragment is
        // looked up.
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("not_found"));
    }
}
