package com.app.core;

/**
 * Lazily supplied client for requests that ask for gzip; HttpClient unzips gzip answers itself.
 */
final class GzipClientProvider extends Lambda<HttpClient> implements ResultSupplier<HttpClient> {
    public static final GzipClientProvider INSTANCE = new GzipClientProvider();

    GzipClientProvider() {
        super(0);
    }

    @Override
    public final HttpClient get2() {
        return new HttpClient();
    }
}
