/*
 * A factory that produces EventReporter instances from five providers: two Dispatchers, a
 * Repository, Preferences and a Scheduler. get() reads every provider on each call and passes the
 * values to newInstance, so each call builds a fresh EventReporter. create only wraps the
 * providers, and newInstance builds from values that are already resolved.
 */
package com.app.core;

public final class UiModelProvider implements InstanceFactory<EventReporter> {

    private final Provider<Dispatcher> dispatcherProvider;

    private final Provider<Dispatcher> ioDispatcherProvider;

    private final Provider<Repository> repositoryProvider;

    private final Provider<Preferences> preferencesProvider;


    private final Provider<Scheduler> schedulerProvider;

    public UiModelProvider(Provider<Dispatcher> dispatcherProvider, Provider<Dispatcher> ioDispatcherProvider, Provider<Repository> repositoryProvider,
                                          Provider<Preferences> preferencesProvider, Provider<Scheduler> schedulerProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.repositoryProvider =repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.schedulerProvider = schedulerProvider;

    }

    /**
     * Provider values are read at call time rather than in the constructor, so whatever each
     * provider yields at that moment is used.
     */
    @Override
    public EventReporter get() {
        return newInstance(dispatcherProvider.get(), ioDispatcherProvider.get(), repositoryProvider.get(),
                preferencesProvider.get(), schedulerProvider.get());
    }

    /**
     * A static factory equal to the constructor that keeps the same argument order.
     */
    public static UiModelProvider create(Provider<Dispatcher> dispatcherProvider, Provider<Dispatcher> ioDispatcherProvider, Provider<Repository> repositoryProvider,
                                         Provider<Preferences> preferencesProvider, Provider<Scheduler> schedulerProvider) {
        return new UiModelProvider(
                dispatcherProvider,
                ioDispatcherProvider,
                repositoryProvider,
                preferencesProvider,
                schedulerProvider
        );
    }

    /**
     * Builds straight from resolved dependencies without any provider, passing arguments in the
     * EventReporter constructor's order.
     */
    public static EventReporter newInstance(Dispatcher dispatcherProvider, Dispatcher ioDispatcherProvider, Repository repositoryHolder,
                                            Preferences preferences, Scheduler scheduler) {
        return new EventReporter(dispatcherProvider, ioDispatcherProvider, repositoryHolder, preferences, scheduler);
    }
}
