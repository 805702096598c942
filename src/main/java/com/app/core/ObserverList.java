package com.app.core;

import java.util.HashSet;
import java.util.Set;

public final class ObserverList {

    /**
     * A HashSet, so adding the same observer twice keeps one entry, and notification order is
     * unspecified.
     */
    protected final Set observers = new HashSet<>();

    public synchronized final void addObserver(ChangeObserver
                                                       observer) {

        observers.add(observer);
    }

    public synchronized final void removeObserver(ChangeObserver
                                                          observer) {

        observers.remove(observer);
    }

    public synchronized final void notifyObservers(Object param) {
        // The lock is held while observers run. The loop walks a copy, so an observer may add or
        // remove on this thread without changing the set mid-loop.
        for (ChangeObserver observer : new HashSet<ChangeObserver>((Set<ChangeObserver>) this.observers)) {
            observer.onChanged(param);
        }
    }
}
