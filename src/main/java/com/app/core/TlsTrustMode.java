/*
 * Lists three TLS trust settings as enum constants, with no behaviour attached.
 */
package com.app.core;

public enum TlsTrustMode {
    FAKE,
    MTLS,
    CUSTOM_MANAGERS
}
