package com.app.core;

import androidx.work.WorkerParameters;

/** A Runnable that starts the work for a work spec id with its runtime extras. */
public class DeferredTask implements Runnable {

    private b24 manager;
    private String workSpecId;
    private WorkerParameters.RuntimeExtras parameters;

    public DeferredTask(
            b24 workManagerImpl,
            String workSpecId,
            WorkerParameters.RuntimeExtras runtimeExtras) {
        this.manager = workManagerImpl;
        this.workSpecId = workSpecId;
        this.parameters = runtimeExtras;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this Runnable, passing the work spec id and extras
        // exactly as given to the constructor.
        manager.OooOOO0().OooOO0O(workSpecId, parameters);
    }
}
