/*
 * Resolves a Uri to a local File by asking the content resolver for the media DATA column and
 * wrapping the path it returns. buildLoadData pairs a UriKey for the model with a FilePathFetcher,
 * and that fetcher runs the lookup when loadData is called. handles leaves the choice of accepted
 * Uris to UriChecker. Factory builds the loader from its stored Context and does not use the
 * multi-model factory it is given.
 */
package com.app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class FileUriLoader implements ModelLoader<Uri, File> {

    private final Context context;

    public FileUriLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<File> buildLoadData(Uri model, int width, int height, Options options) {
        return new LoadData<>(new UriKey(model), new FilePathFetcher(context, model));
    }

    @Override
    public boolean handles(Uri model) {
        return UriChecker.checkUri(model);
    }

    private static class FilePathFetcher implements DataFetcher<File> {
        /**
         * Only the DATA column is requested, so the cursor carries the stored file path and
         * nothing else.
         */
        private static final String[] PROJECTION = new String[] { MediaStore.MediaColumns.DATA };
        private final Context context;
        private final Uri uri;

        FilePathFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        /**
         * There is nothing to cancel, because the whole lookup finishes synchronously inside
         * loadData.
         */
        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public void loadData(Priority2 priority, DataCallback<? super File> callback) {
            // The query runs on the calling thread and may return null. A null cursor is treated
            // like an empty result: path stays null and the load fails.
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            String path = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    // Closing in finally releases the cursor even when getColumnIndexOrThrow
                    // throws because the column is absent.
                    cursor.close();
                }
            }
            // Covers a null cursor, a cursor with no rows and an empty stored path. Each of these
            // reports a FileNotFoundException naming the Uri instead of delivering a File.
            if (TextUtils.isEmpty(path)) {
                callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
                return;
            }
            callback.onDataReady(new File(path));
        }

        @Override
        public Class<File> getDataClass() {
            return File.class;
        }

        @Override
        public DataSource3 getDataSource() {
            return DataSource3.LOCAL;
        }
    }

    public static final class Factory implements Converter<Uri, File> {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, File> convert(MultiModelLoaderFactory multiFactory) {
            return new FileUriLoader(context);
        }

    }
}
