/*
 * Factory handing out the Context held by an AppComponent: get and providePlain both go through
 * provideService, which reads getContext and passes it to Preconditions3.requireNonNullWithMessage
 * with a fixed message.
 */
package com.app.core;

import android.content.Context;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContextProvider implements Factory {
  private final AppComponent module;

  public ContextProvider(AppComponent module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providePlain(module);
  }

  public static Context provideService(AppComponent instance) {
    return Preconditions3.requireNonNullWithMessage(instance.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextProvider create(AppComponent module) {
    return new ContextProvider(module);
  }

  public static Context providePlain(AppComponent instance) {
    return provideService(instance);
  }
}
