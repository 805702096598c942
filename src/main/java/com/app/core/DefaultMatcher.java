/*
 * A matcher that rejects every target, shared as one instance; its factory ignores the data source
 * and the first-resource flag and returns that same instance, cast to the caller's type.
 */
package com.app.core;

public class DefaultMatcher<R> implements Matcher<R> {
  static final DefaultMatcher<?> INSTANCE = new DefaultMatcher<>();

  private static final MatcherFactory<?> DEFAULT_FACTORY = new Factory<>();

  public static <R> MatcherFactory<R> getFactory() {
    return (MatcherFactory<R>) DEFAULT_FACTORY;
  }

  @Override
  public boolean matches(Object current, Matcher.Target target) {
    return false;
  }

  public static class Factory<R> implements MatcherFactory<R> {
    @Override
    public Matcher<R> create(DataSource dataSource, boolean isFirstResource) {
      return (Matcher<R>) INSTANCE;
    }
  }
}
