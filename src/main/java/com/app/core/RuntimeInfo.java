package com.app.core;

/** Utility class for getting information about the runtime (e.g. system properties). */
final class RuntimeInfo {

  /**
   * Read once when the class loads, so later changes to the processor count are not seen.
   */
  private static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

  public static final int getAvailableProcessors() {
    return AVAILABLE_PROCESSORS;
  }

  /**
   * Returns null when the property is unset or reading it throws SecurityException.
   */
  public static final String getSystemProperty(final String key) {
    String value = null;
    try {
      value = System.getProperty(key);
    } catch (final SecurityException e) {
      // Ignore, just leave value null
    }
    return value;
  }
}
