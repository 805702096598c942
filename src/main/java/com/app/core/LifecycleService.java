/*
 * Android Service exposing an androidx Lifecycle, telling a ServiceLifecycleDispatcher about each
 * callback before calling super so observers get create, start and destroy events in order.
 */
package com.app.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LifecycleService extends Service implements LifecycleOwner {
    private final androidx.lifecycle.ServiceLifecycleDispatcher lifecycleDispatcher = new androidx.lifecycle.ServiceLifecycleDispatcher((LifecycleOwner) this);

    @Override // android.app.Service
    public void onCreate() {
        this.lifecycleDispatcher.onServicePreSuperOnCreate();
        super.onCreate();
    }

    @Override // android.app.Service
    public void onDestroy() {
        this.lifecycleDispatcher.onServicePreSuperOnDestroy();
        super.onDestroy();
    }

    @Override // android.app.Service
    public void onStart(Intent intent, int i) {
        this.lifecycleDispatcher.onServicePreSuperOnStart();
        super.onStart(intent, i);
    }

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        return this.lifecycleDispatcher.getLifecycle();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        this.lifecycleDispatcher.onServicePreSuperOnBind();
        // Binding is not supported: returns null after recording the bind event.
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int i, int i2) {
        // The base onStartCommand calls onStart, which reports the start event to the dispatcher.
        return super.onStartCommand(intent, i, i2);
    }
}
