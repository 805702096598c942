/*
 * Binds to and starts a service class for one or more Android contexts, and keeps the typed remote
 * interface while connected. bindStartByContext queues an optional task, records the context and
 * starts binding; onServiceConnected stores the interface, lets the subclass register its
 * callback, runs and clears the queued tasks, then posts a connected event. The connection is
 * released when the system drops it (posted as lost) or when unbindByContext removes the last
 * recorded context (posted as disconnected). Subclasses supply the binder-to-interface conversion,
 * the callback object and the connect and disconnect hooks.
 */
package com.app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BoundServiceManager<CALLBACK extends Binder, INTERFACE extends IInterface> implements NetworkMonitor, ServiceConnection {
    private final HashMap<String, Object> attributes = new HashMap<>();
    /**
     * Contexts that asked to bind; the connection is released on purpose only when this becomes
     * empty, while each removed context still unbinds and stops the service on its own.
     */
    private final List<Context> boundContexts = new ArrayList();
    private final CALLBACK callback;
    protected boolean isForeground = false;
    /**
     * Tasks waiting for the first connection. Each is run once in onServiceConnected and then
     * dropped, and a task already queued (by equals) is not added again.
     */
    private final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    /**
     * Volatile so a thread calling isConnected or getService sees the latest value stored by the
     * connection callbacks; null means not connected.
     */
    private volatile INTERFACE service;
    private final Class<?> serviceClass;

    protected abstract INTERFACE asInterface(IBinder iBinder);

    protected abstract CALLBACK createCallback();

    protected abstract void onConnected(INTERFACE iface, CALLBACK callback2) throws RemoteException;

    protected abstract void onDisconnected(INTERFACE iface, CALLBACK callback2) throws RemoteException;

    protected BoundServiceManager(Class<?> cls) {
        this.serviceClass = cls;
        // createCallback runs inside this superclass constructor, so a subclass implementation
        // must not depend on its own fields, which are not yet assigned at that point.
        this.callback = createCallback();
    }

    // z is true when the connection was lost rather than closed on purpose
    private void releaseConnection(boolean z) {
        // onDisconnected is called only for a deliberate close with a live service. On a lost
        // connection (z true) it is skipped, and the event reports lost instead of disconnected.
        if (!z && this.service != null) {
            try {
                onDisconnected(this.service, this.callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (Logger2.enabled) {
            Logger2.debug(this, "release connect resources %s", this.service);
        }
        // Cleared before the event is posted, so listeners reacting to it already see isConnected
        // return false.
        this.service = null;
        SharedSingleton.getInstance().post(new FileDownloadServiceConnectChangedEvent(z ? FileDownloadServiceConnectChangedEvent.ConnectStatus.lost : FileDownloadServiceConnectChangedEvent.ConnectStatus.disconnected, this.serviceClass));
    }

    public void bindStartByContext(Context context, Runnable runnable) {
        // Binding is refused with an IllegalStateException whenever
        // FileNameGenerator.isDownloaderProcess reports true for this context.
        if (FileNameGenerator.isDownloaderProcess(context)) {
            throw new IllegalStateException("Fatal-Exception: You can't bind the FileDownloadService in :filedownloader process.\n It's the invalid operation and is likely to cause unexpected problems.\n Maybe you want to use non-separate process mode for FileDownloader, More detail about non-separate mode, please move to wiki manually: https://github.com/lingochamp/FileDownloader/wiki/filedownloader.properties");
        }
        if (Logger2.enabled) {
            Logger2.debug(this, "bindStartByContext %s", context.getClass().getSimpleName());
        }
        Intent intent = new Intent(context, this.serviceClass);
        // A null runnable is simply not queued; calling bindStartByContext(context) alone still
        // binds.
        if (!(runnable == null || this.pendingTasks.contains(runnable))) {
            this.pendingTasks.add(runnable);
        }
        if (!this.boundContexts.contains(context)) {
            this.boundContexts.add(context);
        }
        boolean foreground = FileNameGenerator.needsForegroundService(context);
        this.isForeground = foreground;
        intent.putExtra("is_foreground", foreground);
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not running;
        // the service is also started below so it is not tied only to this binding.
        context.bindService(intent, this, 1);
        if (this.isForeground) {
            if (Logger2.enabled) {
                Logger2.debug(this, "start foreground service");
            }
            // startForegroundService exists only from API 26, which is why it is guarded by the
            // SDK check.
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            }
        } else {
            context.startService(intent);
        }
    }

    @Override
    public boolean isConnected() {
        return getService() != null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The interface is stored before onConnected and the queued tasks run, so those tasks
        // already see isConnected return true.
        this.service = asInterface(iBinder);
        if (Logger2.enabled) {
            Logger2.debug(this, "onServiceConnected %s %s", componentName, this.service);
        }
        try {
            // A RemoteException from the subclass hook is only printed; the queued tasks and the
            // connected event still follow.
            onConnected(this.service, this.callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The queue is copied and cleared before running, so a task that calls bindStartByContext
        // and queues another runnable adds to the fresh list instead of changing the one being
        // iterated.
        List<Runnable> list = (List) this.pendingTasks.clone();
        this.pendingTasks.clear();
        for (Runnable run : list) {
            run.run();
        }
        SharedSingleton.getInstance().post(new FileDownloadServiceConnectChangedEvent(FileDownloadServiceConnectChangedEvent.ConnectStatus.connected, this.serviceClass));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (Logger2.enabled) {
            Logger2.debug(this, "onServiceDisconnected %s %s", componentName, this.service);
        }
        // The system calls this when the connection drops unexpectedly, so the release is marked
        // as lost and onDisconnected is not called.
        releaseConnection(true);
    }

    @Override
    public void unbindByContext(Context context) {
        // Contexts that never bound, or were already removed, are ignored.
        if (this.boundContexts.contains(context)) {
            if (Logger2.enabled) {
                Logger2.debug(this, "unbindByContext %s", context);
            }
            this.boundContexts.remove(context);
            if (this.boundContexts.isEmpty()) {
                // Released before unbindService so onDisconnected can still reach the service
                // while the binding is alive.
                releaseConnection(false);
            }
            Intent intent = new Intent(context, this.serviceClass);
            context.unbindService(this);
            context.stopService(intent);
        }
    }

    protected INTERFACE getService() {
        return this.service;
    }

    @Override
    public void bindStartByContext(Context context) {
        bindStartByContext(context, null);
    }
}
