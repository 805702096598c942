/*
 * Static helpers that assign a TaskListener or a Scheduler directly into a TaskDao's fields.
 */
package com.app.core;

import io.reactivex.Scheduler;

public final class CallbackSetters{

    public static void setListener(TaskDao task, TaskListener listener){
        task.listener = listener;
    }

    public static void setSource(TaskDao task, Scheduler scheduler){
        task.scheduler = scheduler;
    }
}
