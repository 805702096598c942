package com.app.core;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Base class for receiving permission results.
 */
public abstract class PermissionResultHandler {

    private static final String TAG = "r42";

    /**
     * Permissions still awaiting a result. Guarded by this object's lock, since every accessor is
     * synchronized.
     */
    private final Set<String> pendingPermissions = new HashSet<>(1);
    private Looper looper = Looper.getMainLooper();

    public abstract void onAllPermissionsGranted();

    public abstract void onPermissionDenied(String permissionRequested);

    /**
     * Notify this permission handler that permission result is received.
     *
     * @param permissionRequested Requested permission string.
     * @param result              Permission result, e.g. {@link PackageManager#PERMISSION_GRANTED}
     */
    protected final synchronized boolean onPermissionResult(final String permissionRequested, int result) {
        boolean done;
        // Any result other than PERMISSION_GRANTED, not only an explicit denial, is treated as
        // DENIED.
        if (result == PackageManager.PERMISSION_GRANTED) {
            // success code
            done = handlePermissionStatus(permissionRequested, PermissionStatus.GRANTED);
        } else {
            done = handlePermissionStatus(permissionRequested, PermissionStatus.DENIED);
        }
        return done;
    }

    /**
     * Returns true only when a callback was posted. Callbacks run later on the looper thread,
     * outside this lock.
     */
    protected final synchronized boolean handlePermissionStatus(
            final String permissionRequested, PermissionStatus status) {
        // Removed first so the emptiness checks below count this permission as settled. A result
        // for an unknown or repeated permission is ignored and posts nothing.
        if (!pendingPermissions.remove(permissionRequested)) {
            return false;
        }
        // A grant fires onAllPermissionsGranted only once nothing is pending. Earlier grants
        // return false and post nothing.
        if (status == PermissionStatus.GRANTED && pendingPermissions.isEmpty()) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    onAllPermissionsGranted();
                }
            });
            return true;
        } else if (status == PermissionStatus.DENIED) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    onPermissionDenied(permissionRequested);
                }
            });
            return true;
        } else if (status == PermissionStatus.NOT_FOUND) {
            // NOT_FOUND counts as a denial when onPermissionNotFound returns false. Otherwise it
            // counts as a grant.
            if (!onPermissionNotFound(permissionRequested)) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onPermissionDenied(permissionRequested);
                    }
                });
                return true;
            } else if (pendingPermissions.isEmpty()) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        onAllPermissionsGranted();
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * By default, we only log when permission not found.
     * Sub class can override this function to handle not found permission (eg. log place holder permission etc.).
     *
     * @param permissionRequested Not found permission.
     * @return Whether the not found permission is ignored; false reports it as denied.
     */
    public synchronized boolean onPermissionNotFound(String permissionRequested) {
        Log.d(TAG, "Permission not found: " + permissionRequested);
        return true;
    }

    /**
     * Duplicates collapse in the set, so one result settles a permission that was requested twice.
     */
    protected final synchronized void addPendingPermissions(String[] permissions) {
        Collections.addAll(pendingPermissions, permissions);
    }
}
