// Stand-in for the old Fabric Crashlytics SDK: reports go nowhere.
package com.crashlytics.android;

public final class Crashlytics {
    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
    }
}
