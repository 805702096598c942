package com.app.core;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Where the M3U8 side keeps its playlists and segments, how it connects, and the sizes and
 * percentages its rows show.
 */
public final class CacheUtils {
    private static final Settings settings = new Settings();

    private CacheUtils() {
    }

    public static Settings getSettings() {
        return settings;
    }

    /** HLS answers with one of the mpegurl types, e.g. "application/vnd.apple.mpegurl". */
    public static boolean isM3u8ContentType(String contentType) {
        return contentType != null && contentType.toLowerCase(Locale.US).contains("mpegurl");
    }

    /** The folder that holds every task's cache folder. */
    public static File getCacheRoot() {
        return settings.getCacheDir();
    }

    /** A task's cache folder name for its URL: the MD5 of it in hex. */
    public static String getDirName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    /** e.g. 1536 gives "1.50KB". */
    public static String formatSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.2fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / 1048576f);
        return String.format(Locale.US, "%.2fGB", size / 1073741824f);
    }

    public static String formatPercent(float percent) {
        return String.format(Locale.US, "%.2f%%", percent);
    }

    public static final class Settings {
        private File cacheDir;

        /** The cache root, under the app's files folder unless set. */
        public synchronized File getCacheDir() {
            if (cacheDir == null) {
                cacheDir = new File(AppContextHolder.context.getFilesDir(), "m3u8");
            }
            cacheDir.mkdirs();
            return cacheDir;
        }

        public boolean isFollowRedirects() {
            return true;
        }

        public int getConnectTimeout() {
            return 60000;
        }

        public int getReadTimeout() {
            return 60000;
        }
    }
}
