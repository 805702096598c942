/*
 * Deprecated LifecycleHolder that also exposes an androidx Lifecycle through getLifecycle.
 */
package com.app.core;

@Deprecated
public interface LegacyLifecycleOwner extends LifecycleHolder{
    androidx.lifecycle.Lifecycle getLifecycle();
}
