/*
 * Abstract logger with four severity levels, taking plain or formatted messages.
 */
package com.app.core;

public abstract class Logger3 {
  public abstract void logFormatted(Level level, String message, Object... args);

  public abstract void logMessage(Level level, String message);

  public enum Level {
    DEBUG,
    INFO,
    WARNING,
    ERROR;
  }
}
