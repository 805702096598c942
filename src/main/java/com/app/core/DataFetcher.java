/*
 * Generic loader contract: loadData reports a result or an exception through DataCallback, and the
 * fetcher can also be cancelled and asked for its data class and the library DataSource.
 */
package com.app.core;

public interface DataFetcher<T> { interface DataCallback<T> { void onDataReady(T data); void onLoadFailed(java.lang.Exception e); } void loadData(Priority2 priority, DataCallback<? super T> callback); void cancel(); void load(); Class<T> getDataClass(); com.bumptech.glide.load.DataSource getDataSource(); }
