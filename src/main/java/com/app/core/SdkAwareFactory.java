/*
 * Picks a task scheduler by platform level: JobTaskScheduler from API 21 upward, otherwise
 * AlarmTaskScheduler, which also takes the clock.
 */
package com.app.core;

import android.content.Context;
import android.os.Build;

public abstract class SdkAwareFactory {
    static TaskScheduler create(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        if (Build.VERSION.SDK_INT >= 21) {
            return new JobTaskScheduler(context, eventStore, config);
        }
        return new AlarmTaskScheduler(context, eventStore, clock, config);
    }
}
