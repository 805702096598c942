/*
 * Generic loader for Uris with file, android.resource or content schemes, where a pluggable
 * DataFetcherFactory decides what kind of data is produced. buildLoadData keys each load by UriKey
 * and asks the factory for a fetcher, while handles checks only the scheme. The three nested
 * factories serve ParcelFileDescriptor, InputStream and AssetFileDescriptor. Each creates fetchers
 * over its ContentResolver and, acting as a converter, returns a UriLoader that uses that same
 * factory.
 */
package com.app.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Wrapped as unmodifiable so the shared static set cannot change at run time. Lookups are
     * exact, case-sensitive string matches.
     */
    private static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(
                    new HashSet<>(
                            Arrays.asList(
                                    ContentResolver.SCHEME_FILE,
                                    ContentResolver.SCHEME_ANDROID_RESOURCE,
                                    ContentResolver.SCHEME_CONTENT)));

    private final UriLoader.DataFetcherFactory<Data> factory;

    public UriLoader(UriLoader.DataFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // Width, height and options are not used here. Two loads of the same Uri get keys built
        // from that Uri alone, whatever size was requested.
        return new LoadData<>(new UriKey(uri), factory.newFetcher(uri));
    }

    @Override
    public boolean handles(Uri model) {
        // A Uri without a scheme gives null, which is never in the set, so it is not handled. An
        // "http" Uri is rejected the same way.
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }

    /**
     * Called once for every load, to create the fetcher for that Uri.
     */
    public interface DataFetcherFactory<Data> {

        DataFetcher<Data> newFetcher(Uri uri);
    }

    public static class ParcelFileDescriptorFactory
            implements Converter<Uri, ParcelFileDescriptor>,
            UriLoader.DataFetcherFactory<ParcelFileDescriptor> {

        private final ContentResolver contentResolver;

        public ParcelFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> newFetcher(Uri uri) {
            // Each call builds a new fetcher, and nothing is cached between loads.
            return new ParcelFileDescriptorFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> convert(MultiModelLoaderFactory multiFactory) {
            // The returned loader holds this factory, so every fetcher it builds reads through
            // this factory's ContentResolver.
            return new UriLoader<>(this);
        }
    }

    public static class InputStreamFactory
            implements Converter<Uri, InputStream>, UriLoader.DataFetcherFactory<InputStream> {

        private final ContentResolver contentResolver;

        public InputStreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<InputStream> newFetcher(Uri uri) {
            return new InputStreamFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, InputStream> convert(MultiModelLoaderFactory multiFactory) {
            // Same arrangement as the ParcelFileDescriptor factory, with InputStream as the data
            // type.
            return new UriLoader<>(this);
        }
    }

    public static final class AssetFileDescriptorFactory
            implements Converter<Uri, AssetFileDescriptor>,
            UriLoader.DataFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver contentResolver;

        public AssetFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> newFetcher(Uri uri) {
            return new AssetFileDescriptorFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> convert(MultiModelLoaderFactory multiFactory) {
            // Same arrangement again, yielding AssetFileDescriptor data.
            return new UriLoader<>(this);
        }
    }
}
