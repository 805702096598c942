// Stand-in for ARouter (Alibaba's page router): a navigation to a path, with its extras and flags.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;

public final class Postcard {
    private static final String TAG = "ARouter";

    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /** Starts the Activity from the application's context. */
    public Object navigation() {
        return navigation(null);
    }

    /**
     * Starts the Activity whose @Route path is this path, among the activities the app's manifest
     * declares; returns null, and starts nothing, when no Activity has the path.
     */
    public Object navigation(Context context) {
        Context from = context != null ? context : currentApplication();
        Class<?> target = from == null ? null : findActivity(from, path);
        if (target == null) {
            Log.w(TAG, "There is no route match the path [" + path + "]");
            return null;
        }
        Intent intent = new Intent(from, target);
        intent.putExtras(extras);
        intent.setFlags(flags);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        return null;
    }

    private static Class<?> findActivity(Context context, String path) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (info.activities == null) return null;
        for (ActivityInfo activity : info.activities) {
            try {
                Class<?> type = Class.forName(activity.name, false, context.getClassLoader());
                Route route = type.getAnnotation(Route.class);
                if (route != null && route.path().equals(path)) return type;
            } catch (ClassNotFoundException | LinkageError e) {
                // A declared class that is not there has no route.
            }
        }
        return null;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
