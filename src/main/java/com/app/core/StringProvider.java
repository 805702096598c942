/*
 * Supplies a string through Factory: the shared instance's get delegates to provideString, which
 * passes TransportDefaults.defaultString through a not-null check.
 */
package com.app.core;

public final class StringProvider implements Factory<String> {
  public static StringProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideString() {
    return Preconditions.checkNotNull(TransportDefaults.defaultString(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return provideString();
  }

  /**
   * Holder idiom: INSTANCE is created when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final StringProvider INSTANCE = new StringProvider();
  }
}
