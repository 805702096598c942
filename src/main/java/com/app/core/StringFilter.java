package com.app.core;

/**
 * Decides whether a string is accepted.
 */
public interface StringFilter {
  /**
   * @param input the {@link String} to check
   * @return whether the input is accepted
   */
  boolean accept(String input);
}
