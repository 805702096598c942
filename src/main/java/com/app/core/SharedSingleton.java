/*
 * Exposes one lazily built instance through a holder class that the JVM initialises on the first
 * getInstance call.
 */
package com.app.core;

public class SharedSingleton extends SingletonBase {

    private static class SingletonHolder {
        private static final SharedSingleton INSTANCE = new SharedSingleton();
    }

    public static SharedSingleton getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SharedSingleton() {}
}
