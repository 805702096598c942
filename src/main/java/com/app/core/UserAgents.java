package com.app.core;

import java.io.File;
import java.util.Locale;

/**
 * The browser user agent the page parsers send, and the small path and text helpers of the file
 * downloader that FileDownloadModel calls under this name.
 */
public final class UserAgents {
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Mobile Safari/537.36";

    private UserAgents() {
    }

    public static String getUserAgent() {
        return USER_AGENT;
    }

    /** The last name of the path. */
    public static String fileNameOf(String path) {
        return new File(path).getName();
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    /**
     * The target file: the directory joined with the file name when the path is a directory,
     * otherwise the path itself. Null when the directory has no file name yet.
     */
    public static String buildPath(String path, boolean pathAsDirectory, String filename) {
        if (path == null) {
            return null;
        }
        if (!pathAsDirectory) {
            return path;
        }
        if (filename == null) {
            return null;
        }
        return new File(path, filename).getAbsolutePath();
    }
}
