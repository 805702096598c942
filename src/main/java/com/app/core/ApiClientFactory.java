/*
 * Factory that supplies the component's Scheduler and throws with a message if the component
 * returns null. get() reaches provideApiClient through the proxy method.
 */
package com.app.core;

import io.reactivex.Scheduler;

public final class ApiClientFactory implements ValueSupplier {
  /**
   * Asked again on every get(), so nothing is cached here.
   */
  private final AppComponent component;

  public ApiClientFactory(AppComponent component) {
    this.component = component;
  }

  public static Scheduler provideApiClient(AppComponent component) {
    return Preconditions3.requireNonNullWithMessage(
        component.scheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiClientFactory create(AppComponent component) {
    return new ApiClientFactory(component);
  }

  public static Scheduler proxyProvideApiClient(AppComponent component) {
    return provideApiClient(component);
  }

  @Override
  public Scheduler get() {
    return proxyProvideApiClient(component);
  }
}
