/*
 * Wraps a task so that any throwable it raises is logged at SEVERE level, then passed on to
 * ThrowableUtil.rethrowUnchecked.
 */
package com.app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runnable that logs any exception thrown by the wrapped task and then rethrows it.
 */
public final class LogExceptionRunnable implements Runnable {
  private static final Logger logger = Logger.getLogger(LogExceptionRunnable.class.getName());
  private final Runnable runnable;

  public LogExceptionRunnable(Runnable runnable) {
    this.runnable = NullChecks.checkNotNull(runnable, "task");
  }

  @Override
  public void run() {
    try {
      runnable.run();
    } catch (Throwable e) {
      // String concatenation calls the task's toString, so the log line names the failing task.
      logger.log(Level.SEVERE, "Exception while executing runnable " + runnable, e);
      ThrowableUtil.rethrowUnchecked(e);
      // Reached only if rethrowUnchecked returns normally.
      throw new AssertionError(e);
    }
  }

  @Override
  public String toString() {
    return "LogExceptionRunnable(" + runnable + ")";
  }
}
