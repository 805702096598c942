/*
 * Enumerates five connection states, from CONNECTING to SHUTDOWN.
 */
package com.app.core;

public enum ConnectionState {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,

    SHUTDOWN
}
