/*
 * Converts between MIME types and file extensions through Android's MimeTypeMap, adding a fixed
 * pairing of application/octet-stream with "bin" in both directions. appendExtensionIfMissing
 * combines removeDots and extensionForMimeType to give a file name an extension matching its type.
 */
package com.app.core;

import android.webkit.MimeTypeMap;

public final class MimeTypes {
    public static final com.app.core.MimeTypes INSTANCE = new com.app.core.MimeTypes();

    // Returns the text after the last '.', or an empty string when there is none.
    public static final String removeDots(String str) {
        String extension;
        if (str == null) {
            extension = null;
        } else {
            // For example, "clip.v2.mp4" gives "mp4"; a null str also ends up as "".
            extension = NumberParser.substringAfterLast(str, '.', "");
        }
        return extension != null ? extension : "";
    }

    public static final String extensionForMimeType(String mimeType) {
        String str = "";
        // A null MIME type, like a type MimeTypeMap does not know, gives "".
        if (mimeType == null) {
            return str;
        }
        String str2 = null;
        if (Intrinsics.areEqual(mimeType, "application/octet-stream")) {
            str2 = "bin";
        } else {
            str2 = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        if (str2 != null) {
            str = str2;
        }
        return str;
    }

    public static final String mimeTypeForExtension(String fileExtension) {
        Intrinsics.checkNotNullParameter(fileExtension, "fileExtension");
        String str = null;
        if (Intrinsics.areEqual(fileExtension, "bin")) {
            str = "application/octet-stream";
        } else {
            str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            if (str == null) {
                str = "*/*";
            }
        }
        return str;
    }

    public static final String appendExtensionIfMissing(String name, String mimeType) {
        Intrinsics.checkNotNullParameter(name, "name");
        // For generic binary data, a name that already has an extension is kept as it is. "data.x"
        // stays unchanged, while "data" goes on below and becomes "data.bin".
        if (Intrinsics.areEqual(mimeType, "application/octet-stream") && (removeDots(name).length() > 0)) {
            return name;
        }
        String extensionForMimeType = extensionForMimeType(mimeType);
        // If no extension is known, or the name already ends with "." plus that extension, the
        // name is returned unchanged. "clip" with video/mp4 becomes "clip.mp4", while "clip.mp4"
        // stays.
        if ((extensionForMimeType.length() == 0) || NumberParser.endsWith$default(name, Intrinsics.stringPlus(".", extensionForMimeType), false, 2, null)) {
            return name;
        }
        return NumberParser.trimEnd(name + '.' + extensionForMimeType, '.');
    }

    private MimeTypes() {
    }
}
