/*
 * Builds a fresh HttpClient on every call for the plain client holder, which downloads the
 * consumer script.
 */
package com.app.core;

final class PlainClientProvider extends Lambda<HttpClient> implements ResultSupplier<HttpClient> {
    public static final PlainClientProvider INSTANCE = new PlainClientProvider();

    PlainClientProvider() {
        super(0);
    }

    @Override
    public final HttpClient get2() {
        return new HttpClient();
    }
}
