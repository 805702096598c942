/*
 * Walks a list of cache keys, looks each one up in the disk cache under a key combined with the
 * request signature, and tries the model loaders for the first file found until one can start a
 * fetch. Indexes persist between calls, so each call to startNext resumes with the next loader or
 * key. The fetcher reports back through onDataReady or onLoadFailed, which forward to the callback
 * with the data marked as coming from the disk cache.
 */
package com.app.core;

import java.io.File;
import java.util.List;

/**
 * Loads data from files found in the disk cache for the given cache keys.
 */
class DataCacheGenerator implements DataFetcherGenerator,
    DataFetcher.DataCallback<Object> {
  private final List<Key> sourceIds;
  private final DecodeHelper<?> helper;
  private final DataFetcherGenerator.FetchCallback callback;

  // Model loaders for the current cache file.
  private List<ModelLoader<File, ?>> modelLoaders;
  private int modelLoaderIndex;

  private int sourceIdIndex = -1;
  private Key sourceKey;
  private File cacheFile;
  private volatile ModelLoader.LoadData<?> loadData;

  DataCacheGenerator(DecodeHelper<?> helper, DataFetcherGenerator.FetchCallback cb) {
    this(helper.getCacheKeys(), helper, cb);
  }

  DataCacheGenerator(List<Key> cacheKeys, DecodeHelper<?> helper,
      DataFetcherGenerator.FetchCallback cb) {
    this.sourceIds = cacheKeys;
    this.helper = helper;
    this.callback = cb;
  }

  @Override
  public boolean startNext() {
    // Loops until a file with untried loaders is found; keys with no cached file are skipped, and
    // running past the last key returns false.
    while (modelLoaders == null || !hasNextModelLoader()) {
      sourceIdIndex++;
      if (sourceIdIndex >= sourceIds.size()) {
        return false;
      }

      Key sourceId = this.sourceIds.get(this.sourceIdIndex);
      Key originalKey = new DataCacheKey(sourceId, helper.getSignature());
      cacheFile = helper.getDiskCache().get(originalKey);
      if (cacheFile != null) {
        this.sourceKey = sourceId;
        modelLoaders = helper.getModelLoaders(cacheFile);
        modelLoaderIndex = 0;
      }
    }

    loadData = null;
    boolean started = false;
    while (!started && hasNextModelLoader()) {
      ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
      loadData =
          modelLoader.buildLoadData(
              cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
      // A loader counts only if it built load data and the helper can decode its data class;
      // otherwise the next loader is tried.
      if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
        started = true;
        loadData.fetcher.loadData(helper.getPriority(), this);
      }
    }
    return started;
  }

  private boolean hasNextModelLoader() {
    return modelLoaderIndex < modelLoaders.size();
  }

  @Override
  public void cancel() {
    // Reads the volatile field once, so the null check and the cancel call use the same value.
    ModelLoader.LoadData<?> local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public void onDataReady(Object data) {
    callback.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource3.DATA_DISK_CACHE,
        sourceKey);
  }

  @Override
  public void onLoadFailed(Exception e) {
    callback.onDataFetcherFailed(sourceKey, e, loadData.fetcher, DataSource3.DATA_DISK_CACHE);
  }
}
