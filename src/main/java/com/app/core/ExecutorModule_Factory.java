/*
 * Builds ExecutorModule instances from five providers. Each get call asks every provider for a
 * value and hands the results to newInstance, which invokes the ExecutorModule constructor. The
 * static create method is an alternative to the public constructor for building the factory.
 */
package com.app.core;

import java.util.concurrent.Executor;

public final class ExecutorModule_Factory implements Factory<ExecutorModule> {
  private final Provider<Executor> executorProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Config> configProvider;

  private final Provider<Scheduler> schedulerProvider;

  public ExecutorModule_Factory(Provider<Executor> executorProvider,
      Provider<Logger> loggerProvider, Provider<Clock> clockProvider,
      Provider<Config> configProvider, Provider<Scheduler> schedulerProvider) {
    this.executorProvider = executorProvider;
    this.loggerProvider = loggerProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ExecutorModule get() {
    // Providers are queried in constructor-argument order, so any side effects of their get calls
    // happen in that order.
    return newInstance(executorProvider.get(), loggerProvider.get(), clockProvider.get(), configProvider.get(), schedulerProvider.get());
  }

  public static ExecutorModule_Factory create(Provider<Executor> executorProvider,
      Provider<Logger> loggerProvider, Provider<Clock> clockProvider,
      Provider<Config> configProvider, Provider<Scheduler> schedulerProvider) {
    return new ExecutorModule_Factory(executorProvider, loggerProvider, clockProvider, configProvider, schedulerProvider);
  }

  /**
   * Static, so callers already holding the five dependencies can build the module without going
   * through providers.
   */
  public static ExecutorModule newInstance(Executor executor, Logger logger, Clock clock,
      Config config, Scheduler scheduler) {
    return new ExecutorModule(executor, logger, clock, config, scheduler);
  }
}
