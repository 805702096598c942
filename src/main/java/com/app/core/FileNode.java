/*
 * Presents a java.io.File as a DocumentEntry in a tree. Name, type checks, readability and Uri
 * come straight from the File. listChildren builds one child FileNode per directory entry with
 * this node as its parent, and getMimeType guesses a type from the extension.
 */
package com.app.core;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;

class FileNode extends DocumentEntry {
    private File file;

    @Override public String getName() {
        return file.getName();
    }

    @Override public boolean isFile() {
        return file.isFile();
    }

    @Override public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override public boolean canRead() {
        return file.canRead();
    }

    @Override public Uri getUri() {
        return Uri.fromFile(file);
    }

    @Override public String getMimeType() {
        String mimeType = null;
        // Directories get null rather than the octet-stream fallback.
        if (file.isDirectory()) {
            return null;
        }
        String name = file.getName();
        int lastDot = name.lastIndexOf('.');
        if (lastDot >= 0) {
            mimeType = getMimeTypeFromName(name);
        }
        // A name with no dot, or an extension MimeTypeMap does not know, falls back to
        // application/octet-stream.
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return mimeType;
    }

    private static String getMimeTypeFromName(String name) {
        int lastDot = name.lastIndexOf('.');
        if (lastDot >= 0) {
            // Only the text after the last dot is used, lowercased, so "clip.TAR.GZ" is looked up
            // as "gz".
            String extension = name.substring(lastDot + 1).toLowerCase();
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                return mimeType;
            }
        }
        return null;
    }

    FileNode(DocumentEntry parent, File file) {
        super(parent);
        this.file = file;
    }

    @Override public DocumentEntry[] listChildren() {
        ArrayList<DocumentEntry> children =
                new ArrayList<DocumentEntry>();
        // listFiles returns null for a non-directory or an I/O error, so both cases give an empty
        // array.
        File[] files = file.listFiles();
        if (files != null) {
            for (File file : files) {
                DocumentEntry child = new FileNode(this, file);
                children.add(child);
            }
        }
        return children.toArray(new DocumentEntry[children.size()]);
    }
}
