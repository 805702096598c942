/*
 * Runs a service connection step once the callback fires. It holds the owning binding's lock while
 * it records a pending completion source and counts binds, then runs the step.
 */
package com.app.core;

import com.google.android.gms.tasks.TaskCompletionSource;

final class BindCallback extends ConnectionTask {
    final ServiceBinding owner;
    final TaskCompletionSource completionSource;
    final ConnectionTask connection;

    @Override
    public final void onConnected() {
        synchronized (ServiceBinding.getLock(owner)) {
            ServiceBinding.addPendingSource(owner, completionSource);
            // getAndIncrement returns the old count, so the error is logged on every bind after
            // the first. The connection task still runs either way.
            if (ServiceBinding.getBindCount(owner).getAndIncrement() > 0) {
                ServiceBinding.getLogger(owner).e("Already connected to the service.");
            }
            ServiceBinding.runTask(owner, connection);
        }
    }

    BindCallback(ServiceBinding binding, TaskCompletionSource tcs, final TaskCompletionSource resultSource, ConnectionTask task) {
        super(tcs);
        this.owner = binding;
        this.completionSource = resultSource;
        this.connection = task;
    }
}
