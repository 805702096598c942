package com.app.core;

import java.io.InputStream;

/**
 * A named source that provides an input stream and its kind.
 */
interface StreamSource {
  String getName();

  /**
   * Each call supplies the stream for this named source.
   */
  InputStream openStream();

  StreamCatalog.Entry.Kind getKind();
}
