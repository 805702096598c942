/*
 * Callback receiving a task, status code and error; returns a boolean.
 */
package com.app.core;

public interface FailureHandler {

    boolean onFailure(DownloadEntity task, int statusCode, Throwable error);
}
