/*
 * Static package-private getters for defaults: a fixed events package name, the given Context's
 * package name, TransportSchema.VERSION and TransportPolicy.DEFAULT.
 */
package com.app.core;

import android.content.Context;

/**
 * Holds default values used by other classes in this package.
 */
@SuppressWarnings("WeakerAccess")
public abstract class TransportDefaults {

    static String getEventsPackage() {
        return "com.google.android.datatransport.events";
    }

    static String getPackageName(Context app) {
        return app.getPackageName();
    }

    static int getTransportVersion() {
        return TransportSchema.VERSION;
    }

    static TransportPolicy getDefaultPolicy() {
        return TransportPolicy.DEFAULT;
    }
}
