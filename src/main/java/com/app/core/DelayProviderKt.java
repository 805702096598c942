package com.app.core;

public final class DelayProviderKt {

    /**
     * Read once at class load. Changing the property afterwards has no effect.
     */
    private static final boolean useMainDelay = SystemPropertyReader.parseBooleanOrDefault("kotlinx.coroutines.main.delay", false);

    private static final Delay delay = initDelay();

    // Uses the main dispatcher as the delay source when enabled and it supports Delay; otherwise the default.
    private static final Delay initDelay() {
        boolean useMain = useMainDelay;
        if (!useMain) {
            return DelayDefaults.INSTANCE;
        } else {
            MainCoroutineDispatcher mainDispatcher = MainDispatcherHolder.getMainDispatcher();
            // Falls back to the default delay when the main dispatcher is missing or does not
            // implement Delay.
            return !DispatcherUtils.isMissing(mainDispatcher) && mainDispatcher instanceof Delay ? (Delay) mainDispatcher : DelayDefaults.INSTANCE;
        }
    }

    public static final Delay getDelay() {
        return delay;
    }
}
