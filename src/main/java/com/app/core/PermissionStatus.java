/*
 * Enumerates three status values, GRANTED, DENIED and NOT_FOUND, with no extra state.
 */
package com.app.core;

enum PermissionStatus {
    GRANTED,
    DENIED,
    NOT_FOUND
}
