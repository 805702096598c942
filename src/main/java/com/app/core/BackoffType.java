/*
 * Two growth modes for retry backoff: exponential or linear.
 */
package com.app.core;

public enum BackoffType {
    EXPONENTIAL,
    LINEAR
}
