/*
 * Contract that takes a TaskConfig and requests a TaskResult as an asynchronous Play services
 * Task.
 */
package com.app.core;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
  void setConfig(TaskConfig config);

  Task<TaskResult> requestTask(boolean refreshUA);
}
