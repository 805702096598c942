package com.app.core;

import java.io.InputStream;

public interface DataFetcher2 {
  /** Supplies input streams one at a time. */
  interface StreamProvider {
      InputStream next();
  }

  /**
   * Takes a provider rather than one stream, so input may span several streams.
   */
  void loadData(StreamProvider callback);

  void cleanup();

}
