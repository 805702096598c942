package com.app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * A scheduler of (delayed) {@link Runnable}s.
 */

public class DelayedWorkTracker {

    static final String TAG = Logger.tagFor("DelayedWorkTracker");

    final WorkProcessor processor;
    // <WorkSpecId, Runnable>
    private final Map<String, Runnable> runnables;
    private final Scheduler2 scheduler;

    public DelayedWorkTracker(
            WorkProcessor workProcessor,
            Scheduler2 scheduler2) {
        processor = workProcessor;
        scheduler = scheduler2;
        runnables = new HashMap<>();
    }

    /**
     * Starts work for {@link WorkSpec}.  If this class has already tracked the {@link WorkSpec},
     * then it is replaced.
     *
     * @param workSpec the {@link WorkSpec} whose work to start
     */

    public void schedule(final WorkSpec workSpec) {
        Runnable runnable = runnables.remove(workSpec.id);
        if (runnable != null) {
            scheduler.post(runnable);
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                if (runnables.get(workSpec.id) != this) {
                    return;
                }
                Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
                processor.startWork(workSpec);
            }
        };

        // The map is keyed by id, so it holds at most one runnable per WorkSpec.
        runnables.put(workSpec.id, runnable);
        long now = System.currentTimeMillis();
        // This goes negative once the trigger time has passed: a trigger at 1000 with now at 1500
        // gives -500.
        long delay = workSpec.getTriggerTimeMillis() - now;
        scheduler.postDelayed(delay, runnable);

    }

    /**
     * Stops and removes work for a given {@code workSpecId} if it has been tracked by this instance.
     *
     * @param workSpecId The WorkSpec id to remove and stop
     */
    public void cancel(String workSpecId) {
        Runnable runnable = runnables.remove(workSpecId);
        if (runnable != null) {
            scheduler.post(runnable);
        }
    }
}
