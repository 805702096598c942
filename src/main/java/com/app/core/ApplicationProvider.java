/*
 * Factory handing out the Application held by an AppComponent: get and providePlain both go
 * through provideService, which reads getApplication and passes it to
 * Preconditions3.requireNonNullWithMessage with a fixed message; create only wraps the component.
 */
package com.app.core;

import android.app.Application;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationProvider implements Factory {
  private final AppComponent module;

  public ApplicationProvider(AppComponent module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providePlain(module);
  }

  public static Application provideService(AppComponent instance) {
    return Preconditions3.requireNonNullWithMessage(instance.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationProvider create(AppComponent module) {
    return new ApplicationProvider(module);
  }

  public static Application providePlain(AppComponent instance) {
    return provideService(instance);
  }
}
