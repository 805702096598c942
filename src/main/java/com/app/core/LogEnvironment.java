/*
 * Enumerates logging environments, each bound to a fixed integer code from 0 to 3 that getValue
 * returns.
 */
package com.app.core;

public enum LogEnvironment implements ValueEnum {
  /**
   * <code>LOG_ENVIRONMENT_UNKNOWN = 0;</code>
   */
  LOG_ENVIRONMENT_UNKNOWN(0),
  /**
   * <code>LOG_ENVIRONMENT_AUTOPUSH = 1;</code>
   */
  LOG_ENVIRONMENT_AUTOPUSH(1),
  /**
   * <code>LOG_ENVIRONMENT_STAGING = 2;</code>
   */
  LOG_ENVIRONMENT_STAGING(2),
  /**
   * <code>LOG_ENVIRONMENT_PROD = 3;</code>
   */
  LOG_ENVIRONMENT_PROD(3),
  ;


  @Override
  public final int getValue() {
    return value;
  }

  /**
   * Stored explicitly, so reordering the constants changes their ordinals but not these codes.
   */
  private final int value;

  private LogEnvironment(int value) {
    this.value = value;
  }

}
