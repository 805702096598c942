/*
 * Wraps a download service proxy behind a lazily created singleton. initialize stores the
 * application context, and connect and disconnect use it to bind or unbind only when the current
 * connection state calls for it. Id-keyed queries go to the proxy when no interceptor is
 * registered for that id.
 */
package com.app.core;

import android.content.Context;

public class ServiceConnector {
    private static final Object connectLock = new Object();
    private static final Object lock = new Object();

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final ServiceConnector INSTANCE = new ServiceConnector();
    }

    public void addConnectionListener(ConnectionStateListener listener) {
        // Listeners are registered on a shared event hub under a fixed connection-changed key.
        SharedSingleton.getInstance().addListener("event.service.connect.changed", listener);
    }

    public void connectIfNeeded() {
        if (isServiceConnected()) {
            return;
        }
        DownloadServiceProxy.getInstance().bind(ConnectionCreator.getContext());
    }

    public void disconnectIfConnected() {
        if (isServiceConnected()) {
            DownloadServiceProxy.getInstance().unbind(ConnectionCreator.getContext());
        }
    }

    public static ServiceConnector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public long getLongCount(int value) {
        Step.Callback interceptor = InterceptorRegistry.getInstance().findFor(value);
        if (interceptor != null) {
            interceptor.getOrigin();
            // raises a NullPointerException
            throw null;
        }
        return DownloadServiceProxy.getInstance().getLongCount(value);
    }

    public long getLongValue(int value) {
        Step.Callback interceptor = InterceptorRegistry.getInstance().findFor(value);
        if (interceptor != null) {
            interceptor.getOrigin();
            // raises a NullPointerException
            throw null;
        }
        return DownloadServiceProxy.getInstance().getLongValue(value);
    }

    public static void initialize(Context context) {
        // The application context is stored instead of the caller's, so connect and disconnect can
        // use it later.
        Context appContext = context.getApplicationContext();
        ConnectionCreator.setContext(appContext);
    }

    public boolean isServiceConnected() {
        return DownloadServiceProxy.getInstance().isConnected();
    }
}
