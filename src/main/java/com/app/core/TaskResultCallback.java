/*
 * Forwards a service result code to a Task's completion source after the base callback has handled
 * the result.
 */
package com.app.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

final class TaskResultCallback extends BaseResultCallback {
  @Override
  public final void onResult(int resultCode, Bundle data) throws RemoteException {
    super.onResult(resultCode, data);
    // trySetResult leaves an already completed task unchanged instead of throwing.
    taskSource.trySetResult(resultCode);
  }

  TaskResultCallback(ServiceClient client, TaskCompletionSource<Integer> source) {
    super(client, source);
  }

}
