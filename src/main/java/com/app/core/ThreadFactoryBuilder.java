/*
 * Collects optional thread settings and builds a ThreadFactory that applies only those that were
 * set to each thread made by the backing factory, or by Executors.defaultThreadFactory() when none
 * was given. A name pattern is checked when set and later filled with a counter that each built
 * factory keeps for itself.
 */
package com.app.core;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
  private String nameFormat = null;
  private Boolean daemon = null;
  private Integer priority = null;
  private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
  private ThreadFactory backingThreadFactory = null;

  private static ThreadFactory createFactory(ThreadFactoryBuilder builder) {
    // Settings are copied into locals, so changing the builder after build() leaves already built
    // factories unchanged.
    String nameFormat = builder.nameFormat;
    Boolean daemon = builder.daemon;
    Integer priority = builder.priority;
    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = builder.uncaughtExceptionHandler;
    ThreadFactory backingThreadFactory;
    if (builder.backingThreadFactory == null) {
      backingThreadFactory = Executors.defaultThreadFactory();
    } else {
      backingThreadFactory = builder.backingThreadFactory;
    }

    AtomicLong count;
    if (nameFormat != null) {
      // The counter starts at 0 for each factory, so the pattern "worker-%d" names threads
      // worker-0, worker-1 and so on; without a pattern no counter exists.
      count = new AtomicLong(0L);
    } else {
      count = null;
    }

    return new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
        Thread thread = backingThreadFactory.newThread(runnable);
        if (nameFormat != null) {
          Object[] args = new Object[]{Objects.requireNonNull(count).getAndIncrement()};
          thread.setName(ThreadFactoryBuilder.formatName(nameFormat, args));
        }

        if (daemon != null) {
          thread.setDaemon(daemon);
        }

        if (priority != null) {
          thread.setPriority(priority);
        }

        if (uncaughtExceptionHandler != null) {
          thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
        }

        return thread;
      }
    };
  }

  private static String formatName(String format, Object... args) {
    // Locale.ROOT keeps the formatted digits the same whatever the device locale.
    return String.format(Locale.ROOT, format, args);
  }

  public ThreadFactory build() {
    return createFactory(this);
  }

  public ThreadFactoryBuilder setDaemon(boolean daemon) {
    this.daemon = daemon;
    return this;
  }

  public ThreadFactoryBuilder setNameFormat(String nameFormat) {
    // Fails early if the format is invalid.
    formatName(nameFormat, 0);
    // Stored only after the trial format succeeds, so a bad pattern throws and leaves the previous
    // one in place.
    this.nameFormat = nameFormat;
    return this;
  }
}
