/*
 * A function object queued by DownloadManager3.registerCallbacks on TaskRunner. Invoking it reads
 * the saved download count, loads every stored record into the manager's indexes and returns Unit.
 */
package com.app.core;

final class LoadCountAction extends Lambda implements Function0 {
        public static final LoadCountAction INSTANCE = new LoadCountAction();

        public final void loadDownloadCount() {
                DownloadManager3 DownloadManager3 = com.app.core.DownloadManager3.INSTANCE;
                DownloadManager3.loadDownloadCountFor(DownloadManager3);
        }

        LoadCountAction() {
                super(0);
        }

        @Override
        public Object invoke() {
                loadDownloadCount();
                return Unit.INSTANCE;
        }
}
