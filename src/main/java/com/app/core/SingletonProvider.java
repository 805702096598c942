/*
 * Supplies a Dependency from DependencyModule. The factory itself is a lazily created singleton,
 * but each get call asks the module again and fails if the module returns null.
 */
package com.app.core;

public final class SingletonProvider implements InstanceFactory<Dependency> {
  @Override
  public Dependency get() {
    return provideInstance();
  }

  public static Dependency provideInstance() {
    return Preconditions.checkNotNullFromProvides(DependencyModule.provideDependency(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SingletonProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final SingletonProvider INSTANCE = new SingletonProvider();
  }
}
