/*
 * Callbacks for a download's lifecycle events keyed by DocumentKey, plus a query for the bytes
 * downloaded so far.
 */
package com.app.core;

interface DownloadListener2 {
    void onStart(DocumentKey documentKey);
    void onSuccess(Document document);
    void onFailure(DocumentKey documentKey);
    void onPause();
    void onCancel();
    void onResume(DocumentKey documentKey);
    long getDownloadedBytes();
    void onRetry(RetryState retry);
    void onProgress(DocumentKey stage);
}
