package com.app.core;

public final class Checks {
  /**
   * Ensures the truth of an expression and throws an exception if false.
   *
   * @throws IllegalArgumentException if {@code expression} is false
   */
  public static void checkArgument(boolean expression) {
    if (!expression) {
      // Carries no message; callers get only the exception type.
      throw new IllegalArgumentException();
    }
  }

  /**
   * Ensures that an object reference is not null.
   *
   * @throws NullPointerException if {@code reference} is null
   */
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    // Returns the argument so the check can sit inside an assignment.
    return reference;
  }
}
