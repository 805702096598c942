/*
 * Factory that supplies the component's DownloadManager. create wraps the component, and each
 * get() goes through the proxy to provideDownloadManager, which throws with a message if the
 * component returns null.
 */
package com.app.core;

import android.app.DownloadManager;

public final class DownloadManagerFactory implements ValueSupplier {
  /**
   * Queried again on every get(); nothing is cached.
   */
  private final AppComponent component;

  public DownloadManagerFactory(AppComponent component) {
    this.component = component;
  }

  public static DownloadManager provideDownloadManager(AppComponent component) {
    return Preconditions3.requireNonNullWithMessage(
        component.downloadManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadManagerFactory create(AppComponent component) {
    return new DownloadManagerFactory(component);
  }

  public static DownloadManager proxyProvideDownloadManager(AppComponent component) {
    return provideDownloadManager(component);
  }

  @Override
  public DownloadManager get() {
    return proxyProvideDownloadManager(component);
  }
}
