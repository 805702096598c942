/*
 * Compresses each stream source into a gzip file named by the source's id inside a given
 * directory. writeAll opens each source's stream, hands it to writeGzip and then closes it. A null
 * stream or an IOException skips only that source, so one failure does not stop the rest.
 */
package com.app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

class GzipFileWriter {

  private static void writeGzip(InputStream in, File outFile) throws IOException {
    if (in == null) {
      return;
    }
    byte[] buf = new byte[8192];
    GZIPOutputStream gzipOutputStream = null;
    try {
      gzipOutputStream = new GZIPOutputStream(new FileOutputStream(outFile));
      int count;
      while ((count = in.read(buf)) > 0) {
        gzipOutputStream.write(buf, 0, count);
      }
      // finish writes the gzip trailer before the finally block closes the stream.
      gzipOutputStream.finish();
    } finally {
      StreamUtil.closeQuietly(gzipOutputStream);
    }
  }

  static void writeAll(File outputDir, List<StreamSource> sources) {
    for (StreamSource src : sources) {
      InputStream in = null;
      try {
        in = src.openStream();
        if (in == null) {
          continue;
        }
        writeGzip(in, new File(outputDir, src.getId()));
      } catch (IOException ignored) {
      } finally {
        StreamUtil.closeQuietly(in);
      }
    }
  }
}
