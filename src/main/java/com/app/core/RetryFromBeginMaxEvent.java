/*
 * When invoked with a BundleHolder, stores the task's download URL in it under the key "url" and
 * returns Unit, acting as a one-argument function.
 */
package com.app.core;

final class RetryFromBeginMaxEvent extends Lambda implements Function1 {
    final DownloadTask task;

    RetryFromBeginMaxEvent(DownloadTask downloadTask) {
        super(1);
        this.task = downloadTask;
    }

    @Override
    public Object invoke(Object obj) {
        addUrlParam((BundleHolder) obj);
        return Unit.INSTANCE;
    }

    public final void addUrlParam(BundleHolder entity) {
        String url = task.getDownloadEntity().getUrl();
        entity.putString("url", url);
    }
}
