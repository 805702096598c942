/*
 * Single static helper that returns the whole byte content of an HttpBody.
 */
package com.app.core;

import org.jetbrains.annotations.NotNull;

public final class ResponseBytes {
    public static byte[] readBytes(@NotNull HttpBody body) {
        return body.bytes();
    }
}
