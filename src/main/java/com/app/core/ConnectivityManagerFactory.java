/*
 * Static provider that returns the component's ConnectivityManager and rejects a null one with a
 * message.
 */
package com.app.core;

import android.net.ConnectivityManager;

public final class ConnectivityManagerFactory implements ValueSupplier {
  public static ConnectivityManager provideConnectivityManager(AppComponent component) {
    return Preconditions3.requireNonNullWithMessage(
        component.connectivityManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
