/*
 * Checks two ways a link reaches FBMainActivity: as a string extra in its launch intent, and as a
 * UrlInputEvent posted on the default EventBus. Each case is judged by the dialog ShadowDialog saw
 * last, the bottom navigation's selected item and, for the typed link, the task list TaskCache
 * returns growing by one.
 */
package com.drasavik.allinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.downloadlab.facebook.video.downloader.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtetro.TaskCache;
import com.ixtetro.UrlInputEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen's side: a link in the intent opens History and is offered for
 * download; a typed link goes through the Download dialog into MediaRepository.download.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenLinkTest {

    /**
     * A watch link; the typed-link test expects it accepted, unlike the example.com page it posts
     * first.
     */
    private static final String LINK = "https://www.facebook.com/watch/?v=1234567890";

    @Test
    public void aLinkInTheIntentOpensHistoryAndItsDownloadDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FBMainActivity.class)
                .putExtra("com.drasavik.extra.url", LINK);
        FBMainActivity main = Robolectric.buildActivity(FBMainActivity.class, intent).setup().get();
        // Idled so anything the screen posts while handling the extra, such as switching tabs or
        // showing the dialog, has run before the checks.
        ShadowLooper.idleMainLooper();
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        assertEquals(R.id.f4, nav.getSelectedItemId());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(LINK, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aTypedLinkIsDownloadedThroughTheDialogAndAnUnsupportedOneGetsNone() {
        FBMainActivity main = Robolectric.buildActivity(FBMainActivity.class).setup().get();
        EventBus.getDefault().post(new UrlInputEvent("https://example.com/page"));
        // A null latest dialog right after posting the unsupported link shows that it opened none.
        assertNull(ShadowDialog.getLatestDialog());
        // Compared by difference rather than by absolute size, so tasks already in TaskCache do
        // not matter; the new task must land at index before, that is, be appended.
        int before = TaskCache.tasks().size();
        EventBus.getDefault().post(new UrlInputEvent(LINK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, TaskCache.tasks().size());
        assertEquals(LINK, TaskCache.tasks().get(before).getUrl());
        assertEquals(R.id.f4, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
    }
}
