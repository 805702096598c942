/*
 * Four listen event kinds, two of them existence-filter mismatch variants.
 */
package com.app.core;

public enum ListenEventType {
    LISTEN,
    EXISTENCE_FILTER_MISMATCH,
    EXISTENCE_FILTER_MISMATCH_BLOOM,
    LIMBO_RESOLUTION,
}
