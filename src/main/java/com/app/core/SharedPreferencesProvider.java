/*
 * Factory handing out the SharedPreferences held by an AppComponent: get and providePlain both go
 * through provideService, which reads getSharedPreferences and passes it to
 * Preconditions3.requireNonNullWithMessage; create only wraps the component, so nothing is read
 * until get runs.
 */
package com.app.core;

import android.content.SharedPreferences;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SharedPreferencesProvider implements Factory {
  private final AppComponent module;

  public SharedPreferencesProvider(AppComponent module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return providePlain(module);
  }

  public static SharedPreferences provideService(AppComponent instance) {
    return Preconditions3.requireNonNullWithMessage(instance.getSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferencesProvider create(AppComponent module) {
    return new SharedPreferencesProvider(module);
  }

  public static SharedPreferences providePlain(AppComponent instance) {
    return provideService(instance);
  }
}
