package com.app.core;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.Preconditions;
import java.util.Collections;
import java.util.List;

/**
 * Builds {@link LoadData} for models of a particular type.
 *
 * @param <Model> The type of the model.
 * @param <Data> The type of data that will be loaded via a {@link DataFetcher} for the model.
 */
public interface ModelLoader<Model, Data> {

  /** Contains a set of {@link Key Keys} and a {@link DataFetcher}. */
  class LoadData<Data> {
    public final Key sourceKey;

    public final List<Key> alternateKeys;

    public final DataFetcher<Data> fetcher;

    /**
     * The short constructor supplies an empty alternate key list, so alternateKeys is never null
     * from here.
     */
    public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
      this(sourceKey, Collections.<Key>emptyList(), fetcher);
    }

    public LoadData(Key sourceKey, List<Key> alternateKeys,
        DataFetcher<Data> fetcher) {
      // All three fields are final and public, so each is set once here and read directly by
      // callers.
      this.sourceKey = Preconditions.checkNotNull(sourceKey);
      this.alternateKeys = Preconditions.checkNotNull(alternateKeys);
      this.fetcher = Preconditions.checkNotNull(fetcher);
    }
  }

  /**
   * @param model          The model representing the resource.
   * @param width          The requested width in pixels.
   * @param height         The requested height in pixels.
   * @param options        The options to apply when loading the resource.
   */
  LoadData<Data> buildLoadData(Model model, int width, int height, Options options);

  boolean canHandle(Model model);
}
