/*
 * Runs Android runtime permission requests through one shared instance and reports a status for
 * each permission to handlers. requestPermissions registers the handler by weak reference and
 * reports unknown and already-granted permissions at once. It sends to the system only ungranted
 * permissions that are not already in flight, with request code 1. The activity's result has to be
 * passed to onRequestPermissionsResult, which feeds each handler and clears those permissions from
 * the in-flight set; until then they are never requested again.
 */
package com.app.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionManager {
    private static final String TAG = "q42";
    private static PermissionManager instance;
    /**
     * Handlers are held weakly so a registration does not keep its owner alive; cleared references
     * are pruned by removeCallback and onRequestPermissionsResult.
     */
    private final List<WeakReference<PermissionResultHandler>> callbacks;
    /**
     * Values of Manifest.permission constants; a permission not in this set is reported NOT_FOUND
     * and counts as granted in hasPermission.
     */
    private final Set<String> manifestPermissions;
    /**
     * Permissions sent to the system that still await a result.
     */
    private final Set<String> requestedPermissions = new HashSet(1);

    private PermissionManager() {
        HashSet hashSet = new HashSet(1);
        this.manifestPermissions = hashSet;
        this.callbacks = new ArrayList(1);
        loadManifestPermissions();
    }

    private synchronized void addCallback(String[] permissions, PermissionResultHandler handler) {
        if (handler == null) {
            return;
        }
        // The handler learns the full requested set before any status is reported to it.
        handler.addPendingPermissions(permissions);
        this.callbacks.add(new WeakReference(handler));
    }

    private List<String> collectUnrequested(Activity activity, String[] permissions, PermissionResultHandler handler) {
        ArrayList arrayList = new ArrayList(permissions.length);
        for (String permission : permissions) {
            if (!this.manifestPermissions.contains(permission)) {
                if (handler != null) {
                    handler.handlePermissionStatus(permission, PermissionStatus.NOT_FOUND);
                }
            } else if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                // A permission already in flight is neither sent again nor reported now; the
                // handler hears about it from the pending result.
                if (!this.requestedPermissions.contains(permission)) {
                    arrayList.add(permission);
                }
            } else if (handler != null) {
                handler.handlePermissionStatus(permission, PermissionStatus.GRANTED);
            }
        }
        return arrayList;
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Every public constant of Manifest.permission becomes a known permission name. A field that
     * can't be read as a constant (Robolectric adds an instance field to the class) adds null.
     */
    private synchronized void loadManifestPermissions() {
        for (Field field : Manifest.permission.class.getFields()) {
            String permission = null;
            try {
                // Static fields ignore the receiver, so the empty string only fills the argument.
                permission = (String) field.get("");
            } catch (IllegalAccessException | IllegalArgumentException e) {
                Log.e(TAG, "Could not access field", e);
            }
            this.manifestPermissions.add(permission);
        }
    }

    private void notifyPreMarshmallow(Activity activity, String[] permissions, PermissionResultHandler handler) {
        for (String permission : permissions) {
            if (handler != null) {
                if (!this.manifestPermissions.contains(permission)) {
                    handler.handlePermissionStatus(permission, PermissionStatus.NOT_FOUND);
                } else if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                    handler.handlePermissionStatus(permission, PermissionStatus.DENIED);
                } else {
                    handler.handlePermissionStatus(permission, PermissionStatus.GRANTED);
                }
            }
        }
    }

    private synchronized void removeCallback(PermissionResultHandler handler) {
        Iterator<WeakReference<PermissionResultHandler>> it = this.callbacks.iterator();
        while (it.hasNext()) {
            WeakReference<PermissionResultHandler> next = it.next();
            // Also drops references whose handler was collected, so each removal tidies the list.
            if (next.get() == handler || next.get() == null) {
                it.remove();
            }
        }
    }

    private boolean anyInFlight(String[] permissions) {
        for (String permission : permissions) {
            if (this.requestedPermissions.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    // Permissions that are not declared in Manifest.permission count as granted
    public synchronized boolean hasPermission(Context context, String permission) {
        // A null context gives false before any lookup.
        return context != null && (ContextCompat.checkSelfPermission(context, permission) == 0
                || !this.manifestPermissions.contains(permission));
    }

    public synchronized void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Only pairs present in both arrays are used: with permissions [A, B] and grantResults
        // [0], only A is delivered and only A leaves the in-flight set.
        int min = Math.min(permissions.length, grantResults.length);
        Iterator<WeakReference<PermissionResultHandler>> it = this.callbacks.iterator();
        while (it.hasNext()) {
            PermissionResultHandler handler = it.next().get();
            for (int i = 0; i < min; i++) {
                // A handler that is gone, or that returns true for any result, is removed, and the
                // break stops delivering the rest of this result to it.
                if (handler == null || handler.onPermissionResult(permissions[i], grantResults[i])) {
                    it.remove();
                    break;
                }
            }
        }
        // Every delivered permission leaves the in-flight set, whether or not a handler accepted
        // it.
        for (int i = 0; i < min; i++) {
            this.requestedPermissions.remove(permissions[i]);
        }
    }

    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionResultHandler handler) {
        if (activity == null) {
            return;
        }
        addCallback(permissions, handler);
        // Below API 23 permissions are fixed at install time, so each status is reported directly
        // and nothing is requested.
        if (Build.VERSION.SDK_INT < 23) {
            notifyPreMarshmallow(activity, permissions, handler);
        } else {
            List<String> pending = collectUnrequested(activity, permissions, handler);
            if (pending.isEmpty()) {
                // With nothing to ask the system for and nothing in flight, the handler is not kept
                // waiting.
                if (!anyInFlight(permissions)) {
                    removeCallback(handler);
                }
            } else {
                String[] toRequest = new String[pending.size()];
                pending.toArray(toRequest);
                // Marked in flight before the system call, so a repeat request while the dialog is
                // open is not sent twice.
                this.requestedPermissions.addAll(pending);
                androidx.core.app.ActivityCompat.requestPermissions(activity, toRequest, 1);
            }
        }
    }
}
