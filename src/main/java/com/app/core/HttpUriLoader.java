/*
 * Lets Uri models load through a loader that takes UrlModel. canHandle accepts only the http and
 * https schemes. buildLoadData wraps the URI string in a UrlModel and passes the two sizes and
 * options unchanged to the delegate. Factory obtains that delegate from the Registry for UrlModel
 * to InputStream.
 */
package com.app.core;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {

    /**
     * Scheme matching is exact and case-sensitive, and a URI with no scheme gives null, which the
     * set does not contain.
     */
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"http", "https"})));
    private final ModelLoader<UrlModel, Data> delegate;

    public HttpUriLoader(ModelLoader<UrlModel, Data> urlLoader) {
        delegate = urlLoader;
    }

    // converting uri to UrlModel and delegating
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int i, int i2, Options options) {
        UrlModel urlModel = new UrlModel(uri.toString());
        return delegate.buildLoadData(urlModel, i, i2, options);
    }

    @Override
    public boolean canHandle(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public static class Factory implements Converter<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> convert(Registry registry) {
            return new HttpUriLoader(registry.buildModelLoader(UrlModel.class, InputStream.class));
        }
    }
}
