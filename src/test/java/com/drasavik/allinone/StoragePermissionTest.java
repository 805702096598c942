/*
 * Builds FBMainActivity, checks the storage permissions it asked for on start, then parks a
 * pending ImageViewerActivity launch behind the media permissions through PermissionRequester. It
 * grants both sets in the shadow application and delivers the media result by hand, expecting the
 * viewer to start and exactly one PlaceholderHolder3 event on the default EventBus, which this
 * test object receives while registered. A second main screen built after the grants must request
 * nothing.
 */
package com.drasavik.allinone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.core.PlaceholderHolder3;
import com.drasavik.lib_history.ImageViewerActivity;
import com.ixtetro.PermissionRequester;
import com.ixtetro.Permissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen asks for storage on start; its permission results reach
 * PermissionManager's handlers (a history row's pending screen opens) and tell the screens that
 * the permission changed.
 */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {

    /**
     * Collects each PlaceholderHolder3 posted while this object is registered on the bus.
     */
    private final List<PlaceholderHolder3> changes = new ArrayList<>();

    @Subscribe
    public void onPermissionChanged(PlaceholderHolder3 event) {
        changes.add(event);
    }

    /**
     * Builds a results array the same length as permissions, all PERMISSION_GRANTED; two
     * permissions give {GRANTED, GRANTED}.
     */
    private static int[] granted(String[] permissions) {
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        return results;
    }

    @Test
    public void grantingStorageReachesTheHandlersAndTellsThePermissionChanged() {
        FBMainActivity main = Robolectric.buildActivity(FBMainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The shadow keeps the last permission request it saw, so this checks that the start-up
        // request asked for write then read storage, in that order.
        assertArrayEquals(storage, shadow.getLastRequestedPermission().requestedPermissions);

        // A history row waits for the media permissions meanwhile.
        String[] media = Permissions.mediaPermissions();
        PermissionRequester.launch(media, new Intent(main, ImageViewerActivity.class), main);
        // Drains whatever was started so far, so the viewer's launch below is the next started
        // activity.
        while (shadow.getNextStartedActivity() != null) { }

        // Registered only around the grant so events from setup are not counted, and unregistered
        // in finally so a failed assertion does not leave it on the shared bus.
        EventBus.getDefault().register(this);
        try {
            shadowOf(main.getApplication()).grantPermissions(storage);
            shadowOf(main.getApplication()).grantPermissions(media);
            // Only the media result is delivered here; the storage grant exists only in the shadow
            // application.
            main.onRequestPermissionsResult(1, media, granted(media));
            ShadowLooper.idleMainLooper();
            assertEquals(ImageViewerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            assertEquals(1, changes.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // Granted: a new main screen asks nothing.
        FBMainActivity again = Robolectric.buildActivity(FBMainActivity.class).setup().get();
        // Null means no permission request was made at all, since both sets are now granted in the
        // shadow application.
        assertEquals(null, shadowOf(again).getLastRequestedPermission());
    }
}
