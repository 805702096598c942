/*
 * Static setters that write a dependency straight into the matching field of a Config instance:
 * task DAO, loader, filter, observer and the io, ui and compute schedulers. Nothing is checked, so
 * a later call for the same field replaces the earlier value.
 */
package com.app.core;

import io.reactivex.Scheduler;

public final class ViewInjector {
  public static void setTaskDao(Config instance, TaskDao taskDao) {
    instance.taskDao = taskDao;
  }

  public static void setLoader(Config instance, Loader loader) {
    instance.loader = loader;
  }

  public static void setIoScheduler(Config instance, Scheduler ioScheduler) {
    instance.ioScheduler = ioScheduler;
  }

  public static void setFilter(Config instance, Filter filter) {
    instance.filter = filter;
  }

  public static void setUiScheduler(Config instance, Scheduler uiScheduler) {
    instance.uiScheduler = uiScheduler;
  }

  public static void setComputeScheduler(Config instance, Scheduler computeScheduler) {
    instance.computeScheduler = computeScheduler;
  }

  public static void setObserver(Config instance, Observer observer) {
    instance.observer = observer;
  }
}
