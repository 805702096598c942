/*
 * Puts the task's download URL into a BundleHolder under the key "url" when invoked, returning
 * Unit so it can serve as a one-argument function.
 */
package com.app.core;

final class RetryByCreateFileMaxEvent extends Lambda implements Function1 {
    final DownloadTask task;

    RetryByCreateFileMaxEvent(DownloadTask downloadTask) {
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
