/*
 * An IOException that keeps a file, directory and name and builds its message from them with
 * FileLabel.label; only file is null-checked, after the message is built.
 */
package com.app.core;

import java.io.File;
import java.io.IOException;

public class FileLabelException extends IOException {
   private final File file;
   private final File directory;
   private final String name;

   public FileLabelException(File file, File directory, String name) {
      super(FileLabel.label(file, directory, name));
      Intrinsics.checkNotNullParameter(file, "file");
      this.file = file;
      this.directory = directory;
      this.name = name;
   }
}
