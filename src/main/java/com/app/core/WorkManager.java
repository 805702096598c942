/*
 * Abstract entry point for scheduling work: getInstance and initialize pass straight to
 * WorkManagerImpl, and subclasses supply cancellation by unique name and batch enqueueing.
 */
package com.app.core;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public abstract class WorkManager {

    protected WorkManager() {}


    public static WorkManager getInstance(Context context) {
        return WorkManagerImpl.getInstance(context);
    }

    public static void initialize(Context context,
            androidx.work.Configuration configuration) {
        WorkManagerImpl.initialize(context, configuration);
    }


    public abstract Operation cancelUniqueWork(String uniqueWorkName);


    /**
     * Wraps the single request in a one-element list and sends it through the batch enqueue.
     */
    public final Operation enqueue(WorkRequest request) {
        return enqueue(Collections.singletonList(request));
    }

    public abstract Operation enqueue(List<? extends WorkRequest> requests);
}
