/*
 * Subclasses supply create(). acquire hands out a pooled instance or makes a new one, and release
 * puts it back.
 */
package com.app.core;

import java.util.Queue;

// Reuses instances, keeping at most 20 of them.
abstract class ObjectPool<T extends Action> {
  private final Queue<T> pool = com.bumptech.glide.util.Util.createQueue(20);

  abstract T create();

  T acquire() {
    T result = pool.poll();
    if (result == null) {
      result = create();
    }
    return result;
  }

  public void release(T obj) {
    // Once 20 objects are pooled, released objects are simply dropped.
    if (pool.size() < 20) {
      pool.offer(obj);
    }
  }
}
