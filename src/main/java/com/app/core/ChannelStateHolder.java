/*
 * Tracks one connection state and runs one-shot callbacks when it moves away from a state a caller
 * last saw. A callback registered against a state that no longer holds is dispatched at once;
 * otherwise it waits in the list until the next effective setState. Setting the current state
 * again does nothing, and once SHUTDOWN is reached the state never changes and no more callbacks
 * fire from setState.
 */
package com.app.core;

import static com.app.core.Preconditions.checkNotNull;

import java.util.ArrayList;
import java.util.concurrent.Executor;

final class ChannelStateHolder {
  private volatile ConnectionState state = ConnectionState.IDLE;
  private ArrayList<ListenerEntry> listeners = new ArrayList<>();

  ConnectionState getState() {
    if (state == null) {
      throw new UnsupportedOperationException("Channel state API is not implemented");
    }
    return state;
  }

  void setState(ConnectionState newState) {
    checkNotNull(newState, "newState");
    if (state != newState && state != ConnectionState.SHUTDOWN) {
      state = newState;
      if (!listeners.isEmpty()) {
        // The list is swapped for a fresh one before dispatch, so each waiting callback runs
        // exactly once and any callback added during dispatch waits for the next change.
        ArrayList<ListenerEntry> oldListeners = listeners;
        listeners = new ArrayList<>();
        for (ListenerEntry listener : oldListeners) {
          listener.execute();
        }
      }
    }
  }

  void addListener(final Runnable callback, final Executor executor, ConnectionState source) {
    checkNotNull(callback, "callback");
    checkNotNull(executor, "executor");
    checkNotNull(source, "source");
    ListenerEntry listener = new ListenerEntry(callback, executor);
    // Example: a caller saw IDLE but the state is already SHUTDOWN, so the callback goes straight
    // to its executor.
    if (state != source) {
      listener.execute();
    } else {
      listeners.add(listener);
    }
  }

  private static final class ListenerEntry {

    final Runnable runnable;
    final Executor executor;

    ListenerEntry(Runnable runnable, Executor executor) {
      this.runnable = runnable;
      this.executor = executor;
    }

    void execute() {
      executor.execute(runnable);
    }
  }
}
