/*
 * Deprecated two-value enum telling a TLS connection from a plaintext one.
 */
package com.app.core;

@Deprecated
public enum ConnectionSecurity {
    TLS,
    PLAINTEXT
}
