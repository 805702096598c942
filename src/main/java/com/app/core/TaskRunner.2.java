package com.app.core;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    private static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool();
    boolean cacheEnabled;
    Client defaultClient;
    ExecutorService executor;
    FallbackConfig fallbackConfig;
    List<PropertyChangeListener> listeners;
    boolean loggingEnabled;
    boolean retryEnabled;
    boolean flag0 = true;
    boolean flag1 = true;
    boolean flag2 = true;
    boolean flag3 = true;
    boolean flag4 = true;

    TaskRunner() {
        this.executor = CACHED_EXECUTOR;
    }

    Client getDefaultClient() {
        Client client = this.defaultClient;
        return client != null ? client : Client.Defaults.get();
    }

    FallbackConfig getFallbackConfig() {
        FallbackConfig config = this.fallbackConfig;
        if (config != null) {
            return config;
        }
        if (PlatformSupport.isAvailable()) {
            return PlatformSupport.get().fallbackConfig;
        }
        return null;
    }
}
