/*
 * Checks whether a package is installed and starts its launcher activity, falling back to
 * MarketLinks when the package manager offers no launch intent.
 */
package com.app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Installed-package checks and launching another app; a package that is not installed opens its
 * store page instead.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // Throws NameNotFoundException for a package that is absent, and that exception
            // becomes false.
            AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(String packageName) {
        Context context = AppContextHolder.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // The intent is also null for an installed package with no launcher entry, which then
        // opens the store page too.
        if (intent == null) {
            MarketLinks.openInMarket(packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
