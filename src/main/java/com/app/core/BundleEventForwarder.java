package com.app.core;

import android.os.Bundle;

/**
 * Forwards events to an EventLogger under the "clx" origin.
 */
public class BundleEventForwarder implements EventListener {

  private final EventLogger delegate;

  public BundleEventForwarder(EventLogger delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onEvent(String name, Bundle bundle) {
    // Every event goes out under the fixed origin "clx"; name and bundle pass through unchanged.
    delegate.logEvent("clx", name, bundle);
  }
}
