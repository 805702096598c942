/*
 * Declares start, stop and destroy hooks, each taking no arguments and returning nothing.
 */
package com.app.core;

public interface LifecycleCallbacks {
  void onDestroy();

  void onStart();

  void onStop();
}
