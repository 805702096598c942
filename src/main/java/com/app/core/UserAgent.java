/*
 * Returns one fixed user-agent string on every call.
 */
package com.app.core;

public final class UserAgent {
    public static String userAgent() {
        return "okhttp/3.12.13";
    }
}
