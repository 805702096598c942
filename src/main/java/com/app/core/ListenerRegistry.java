/*
 * Lazily creates one shared registry of listeners and hands out a read-only view of its set.
 */
package com.app.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 一个单例类，保存已登记的监听器集合。
 */
public class ListenerRegistry {

    private static volatile ListenerRegistry instance = null;

    private final Set<Listener2> listeners = new HashSet<>();

    ListenerRegistry() {
    }

    /**
     * Gets the singleton instance of the ListenerRegistry
     */
    public static ListenerRegistry getInstance() {
        // The volatile field lets this unlocked first check see a fully built instance, and the
        // second check inside the lock stops two threads from each constructing one.
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    Set<Listener2> getListeners() {
        synchronized (listeners) {
            return Collections.unmodifiableSet(listeners);
        }
    }

}
