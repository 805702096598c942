/*
 * Declares two callbacks: cancel, and onProgress reporting a long value.
 */
package com.app.core;

public interface ProgressCancelable {

    public void cancel();

    public void onProgress(long progress);
}
