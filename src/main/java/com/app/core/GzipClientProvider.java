package com.app.core;

/**
 * Lazily supplied client that adds a GZipInterceptor to every request.
 */
final class GzipClientProvider extends Lambda<HttpClient> implements ResultSupplier<HttpClient> {
    public static final GzipClientProvider INSTANCE = new GzipClientProvider();

    GzipClientProvider() {
        super(0);
    }

    @Override
    public final HttpClient get() {
        return new HttpClient.Builder().addInterceptor(new GZipInterceptor()).build();
    }
}
