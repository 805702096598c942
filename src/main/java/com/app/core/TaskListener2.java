package com.app.core;

public interface TaskListener2 {
    void onAdded(TaskEntity taskEntity);

    void onCancelled(TaskEntity taskEntity);

    void onCompleted(TaskEntity taskEntity);

    void onFailed(TaskEntity taskEntity);

    void onRetry(TaskEntity taskEntity);

    void onStarted(TaskEntity taskEntity);
}
