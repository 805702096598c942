/*
 * A Robolectric test that PermissionRequester.launch first asks for the media permissions and
 * holds back the target intent until the PermissionManager singleton receives an all-granted
 * result. The shadow activity records both the permission dialog and later starts in order, so
 * popping them one by one shows what was started and when.
 */
package com.ixtetro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.core.PermissionManager;
import com.drasavik.lib_history.ImageViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 19: the row's player/viewer starts only after the media permissions are granted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequesterTest {

    @Test
    public void startsTheScreenOnlyOnceGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        // The exact list is whatever Permissions gives for the running SDK level; the test only
        // needs the request to match it.
        String[] media = Permissions.mediaPermissions();

        PermissionRequester.launch(media, intent, activity);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(media, request.requestedPermissions);
        // Only the system's permission dialog has been opened so far.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        int[] granted = new int[media.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Granting in the shadow application makes permission checks pass too, in case the code
        // rechecks before starting.
        shadowOf(activity.getApplication()).grantPermissions(media);
        // Stands in for the system callback, with one PERMISSION_GRANTED per requested permission.
        PermissionManager.getInstance().onRequestPermissionsResult(media, granted);
        // The start may be posted, so the looper is idled before the started intent is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(ImageViewerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
