/*
 * Immutable bundle of identity values for the running app: the caller's ids and headers, a device
 * id, and the package name and version read from PackageManager. create gathers these from a
 * Context and a DeviceIdSource and fills the constructor, and versionCodeString picks the version
 * code field that matches the device's API level. create throws NameNotFoundException when the
 * package lookup fails.
 */
package com.app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

public class AppInfo {
    public final String key;
    public final String secret;
    public final List<NamedValue> headers;
    public final String deviceId;
    public final String packageName;
    public final String versionCode;
    public final String versionName;
    public final Settings settings;

    public AppInfo(
            String key, String secret, List<NamedValue> headers, String deviceId,
            String packageName, String versionCode, String versionName, Settings settings) {
        this.key = key;
        this.secret = secret;
        this.headers = headers;
        this.deviceId = deviceId;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.settings = settings;
    }

    public static AppInfo create(
            Context context,
            DeviceIdSource deviceIdSource,
            String accountId,
            String appId,
            List<NamedValue> headers,
            Settings settings
    ) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        String deviceId = deviceIdSource.getDeviceId();

        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        String versionCode = versionCodeString(packageInfo);
        // A package without a versionName falls back to "0.0", so this field is never null.
        String versionName = packageInfo.versionName != null ? packageInfo.versionName : "0.0";

        // Arguments go in constructor order, so accountId lands in key and appId in secret.
        return new AppInfo(
                accountId,
                appId,
                headers,
                deviceId,
                packageName,
                versionCode,
                versionName,
                settings
        );
    }

    @SuppressWarnings("deprecation")
    private static String versionCodeString(PackageInfo packageInfo) {
        // starting at API_28, versionCode was split into versionCode and longVersionCode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up the long code is used, so a value beyond int range still prints
            // whole.
            return Long.toString(packageInfo.getLongVersionCode());
        }
        return Integer.toString(packageInfo.versionCode);
    }
}
