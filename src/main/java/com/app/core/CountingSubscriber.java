/*
 * Base for queue subscriptions that also act as an atomic long counter; offer always throws, so no
 * value can be pushed into it.
 */
package com.app.core;

import io.reactivex.internal.fuseable.QueueSubscription;
import java.util.concurrent.atomic.AtomicLong;

public abstract class CountingSubscriber<T> extends AtomicLong implements QueueSubscription<T> {

  @Override
  public final boolean offer(T o) {
    throw new UnsupportedOperationException("Should not be called!");
  }
}
