/*
 * Supplies a Service by taking a Dependency from the given provider and passing it to
 * module.provideFor. A null result is rejected with an error message. get and provideFrom both run
 * this through checkNonNull, and create is a static shortcut for the constructor.
 */
package com.app.core;

public final class ProvidesFactory2 implements Provider {

  private final AppComponent module;

  private final Provider<Dependency> valueProvider;

  public ProvidesFactory2(AppComponent module, Provider<Dependency> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Service get() {
    return provideFrom(module, valueProvider);
  }

  public static ProvidesFactory2 create(
      AppComponent module, Provider<Dependency> valueProvider) {
    return new ProvidesFactory2(module, valueProvider);
  }

  public static Service provideFrom(AppComponent module, Provider<Dependency> valueProvider) {
    // valueProvider is queried once on each call, before the module is asked.
    return checkNonNull(module, valueProvider.get());
  }

  public static Service checkNonNull(AppComponent module, Dependency value) {
    return Preconditions3.requireNonNullWithMessage(module.provideFor(value), "Cannot return null from a non-@Nullable @Provides method");
  }
}
