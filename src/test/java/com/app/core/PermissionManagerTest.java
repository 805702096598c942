/*
 * Checks PermissionManager's requestPermissions and onRequestPermissionsResult against a handler
 * that writes each callback into results as a string, so a test compares the callbacks in the
 * order they came.
 */
package com.app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 25: the storage permission request and the results that reach its handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionManagerTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> results = new ArrayList<>();

    private final PermissionResultHandler handler = new PermissionResultHandler() {
        @Override public void onAllPermissionsGranted() { results.add("granted"); }
        @Override public void onPermissionDenied(String permission) { results.add("denied " + permission); }
    };

    @Test
    public void grantedPermissionIsReportedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The storage permission is granted before the request, so no system request should
        // follow.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(STORAGE);
        PermissionManager.getInstance().requestPermissions(activity, new String[] {STORAGE}, handler);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("granted"), results);
        // null means the activity asked the system for no permission at all.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deniedResultReachesTheHandlerAndAnUnknownNameCountsAsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager manager = PermissionManager.getInstance();
        // Without a grant, the manager asks the system for the storage permission.
        manager.requestPermissions(activity, new String[] {STORAGE}, handler);
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The result is fed in by hand as a denial, which reaches the handler as "denied" followed
        // by the permission name.
        manager.onRequestPermissionsResult(new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("denied " + STORAGE), results);
        // A name that is not a known permission makes hasPermission return true.
        assertEquals(true, manager.hasPermission(activity, "com.example.NOT_A_PERMISSION"));
    }
}
