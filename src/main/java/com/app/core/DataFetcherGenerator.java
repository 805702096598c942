/*
 * Contract for stepping through data fetch attempts with startNext and cancel, with results,
 * failures and reschedule requests reported through FetchCallback.
 */
package com.app.core;

interface DataFetcherGenerator {
    void cancel();

    boolean startNext();

    interface FetchCallback {
        void onDataFetcherFailed(SourceKey sourceKey, Exception exc, DataFetcher<?> dataFetcher, DataSource dataSource);

        void onDataFetcherReady(SourceKey sourceKey, Object obj, DataFetcher<?> dataFetcher, DataSource dataSource, SourceKey attemptedKey);

        void reschedule();
    }
}
