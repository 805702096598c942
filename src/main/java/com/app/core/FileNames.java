/*
 * Helpers for file path strings, used through the single INSTANCE. Two regexes recognise
 * copy-style names such as "report (2)" and "report (2).txt", each capturing the base name before
 * the space. sanitizePath rejects a null receiver, then passes the string through the
 * colon-to-underscore step and afterwards through the "//" to "/" replacement.
 */
package com.app.core;

import kotlin.text.Regex;

public final class FileNames {
       public static final FileNames INSTANCE = new FileNames();
     /**
      * Lazy "(.*?)" keeps the captured base as short as possible, so in "a (1)" it captures "a".
      */
     private static final Regex DUPLICATE_PATTERN = new Regex("(.*?) \\(\\d+\\)");
        /**
         * The extension must be ASCII letters or digits only, so "a (1).tar.gz" does not fit the
         * whole pattern.
         */
        private static final Regex DUPLICATE_WITH_EXT_PATTERN = new Regex("(.*?) \\(\\d+\\)\\.[a-zA-Z0-9]+");

    public final Regex getDuplicatePattern() {
        return DUPLICATE_PATTERN;
    }

    public final Regex getDuplicateWithExtPattern() {
        return DUPLICATE_WITH_EXT_PATTERN;
    }

    public final String sanitizePath( String $this$sanitizePath) {
       Intrinsics.checkNotNullParameter($this$sanitizePath, "<this>");
    
         String pathString =  NumberParser.replace( $this$sanitizePath,":","_", false, 4, null);
        return StringUtilsKt.replaceRecursively(pathString, "//", "/");
    }

    private FileNames() {
    }
}
