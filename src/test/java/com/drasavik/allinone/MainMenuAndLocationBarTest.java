/*
 * Drives a real FBMainActivity under Robolectric and mounts a MainFragment into it by hand, then
 * checks what its toolbar menu items start and what the save-location bar shows after a storage
 * grant. The first test fires menu items through performIdentifierAction and reads each started
 * intent off the activity's shadow, then builds a second main screen to see that full-screen mode
 * carries over to it. The second test switches the shadow external storage from removed to mounted
 * between creating the screen and delivering the permission result, so the bar's visibility can be
 * compared before and after, and then checks that closing the bar survives a repeated grant.
 */
package com.drasavik.allinone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.app.core.DisplayHelper;
import com.app.core.DownloadingFragment;
import com.app.core.MainFragment;
import com.app.core.R;
import com.drasavik.lib_base.activity.FeedBackActivity;
import com.drasavik.lib_base.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main list's toolbar items (and the downloads list's Rate), and the save-location bar that a storage
 * grant on the main screen brings up and that stays closed once closed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuAndLocationBarTest {

    /**
     * Adds a new MainFragment under the tag "main" straight into the content view with commitNow,
     * so its view exists on return, then idles the main looper so work posted while it was created
     * has run before the caller looks up its views.
     */
    private static MainFragment showMain(FBMainActivity activity) {
        MainFragment fragment = new MainFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "main").commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /**
     * Pops the next queued started intent off the shadow and returns its target class name; if
     * nothing was started the call throws, which fails the test instead of comparing against null.
     */
    private static String startedClass(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuItemsOpenTheirScreensShareTheStoreLinkAndGoFullScreen() {
        FBMainActivity main = Robolectric.buildActivity(FBMainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Drains every activity the screen started during setup, so the startedClass calls below
        // see only what the menu items start.
        while (shadow.getNextStartedActivity() != null) { }
        Toolbar toolbar = showMain(main).requireView().findViewById(R.id.toolbar);

        toolbar.getMenu().performIdentifierAction(R.id.menu_privacy, 0);
        assertEquals(PrivacyPolicyActivity.class.getName(), startedClass(shadow));
        toolbar.getMenu().performIdentifierAction(R.id.menu_feedback, 0);
        assertEquals(FeedBackActivity.class.getName(), startedClass(shadow));
        toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        // The share item's started intent carries the send intent inside EXTRA_INTENT, as
        // Intent.createChooser builds it, so the action and text are read from that inner intent.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The downloads list's toolbar has a Rate item besides: it asks at once.
        DownloadingFragment downloading = new DownloadingFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, downloading).commitNow();
        Toolbar downloadsToolbar = downloading.requireView().findViewById(R.id.toolbar);
        downloadsToolbar.getMenu().performIdentifierAction(R.id.menu_rate, 0);
        // Runs any transaction the Rate item queued, so the lookup of the "rate" fragment by tag
        // does not depend on when the commit happens.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("rate"));

        // Uses the main list's toolbar again, which stays usable although the downloads fragment
        // was added on top in the same container.
        toolbar.getMenu().performIdentifierAction(R.id.menu_fullscreen, 0);
        assertTrue(DisplayHelper.isImmersive(main));
        // Already full screen: the next screen is full screen too, and its list offers no full-screen item.
        FBMainActivity next = Robolectric.buildActivity(FBMainActivity.class).setup().get();
        Toolbar again = showMain(next).requireView().findViewById(R.id.toolbar);
        // findItem returns null only when the item is absent from the menu, so this proves the
        // item is removed, not merely hidden.
        assertNull(again.getMenu().findItem(R.id.menu_fullscreen));
        // Reads the decor view's flags directly rather than asking DisplayHelper, so the new
        // window must really carry the full-screen flag.
        assertTrue((next.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void grantingStorageShowsTheSaveLocationBarAndClosingItKeepsItClosed() {
        // Storage starts out removed, giving the bar's first state before any usable storage or
        // grant exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FBMainActivity main = Robolectric.buildActivity(FBMainActivity.class).setup().get();
        View root = showMain(main).requireView();
        View bar = root.findViewById(R.id.location_bar);
        assertEquals(View.GONE, bar.getVisibility());

        // Mounted only now, so both the storage and the permission become available when the
        // result arrives.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, the public Download folder lies under the storage root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(main.getApplication()).grantPermissions(storage);
        // Delivers the result directly, as the system would after its dialog; the shadow grant
        // before it makes any permission check inside the handler agree with this results array.
        main.onRequestPermissionsResult(0, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The bar's update may be posted to the main thread, so the looper is idled before reading
        // its visibility.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bar.getVisibility());
        String shown = ((TextView) root.findViewById(R.id.location_text)).getText().toString();
        // The shown text is the assertion message, so a failure prints the displayed path; it must
        // start with the storage root set above.
        assertTrue(shown, shown.startsWith(Environment.getExternalStorageDirectory().toString()));

        root.findViewById(R.id.location_close_button).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // The same grant delivered again after closing must leave the bar gone, which holds only
        // if the close is remembered.
        main.onRequestPermissionsResult(0, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main)
                .getBoolean("com.fbvideodownloader.sp.key.location_closed", false));
    }
}
