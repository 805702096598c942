/*
 * Provides file and storage helpers: copying files, formatting byte counts, reading assets,
 * opening a file in another app, and choosing a save directory per source. getSavePath tries
 * public Downloads above API 29, or the external storage root when write permission is granted. It
 * probes the choice with isDirWritable, logs a valid_path analytics event for the outcome, and
 * otherwise falls back to the app's private files directory. Results are cached per source in
 * pathCache. checkMediaScan adds a media-store probe when a Downloads directory fails the direct
 * write check.
 */
package com.app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import kotlin.io.CloseableKt;

public final class StorageUtils {
    /**
     * Set by getDownloadPath on each call; that getter always recomputes the path rather than
     * reading this field.
     */
    private static String downloadPath;
    private static String sdcardRootPath;
    /**
     * Maps a source string to its resolved absolute save directory; filled by getSavePath and
     * handed out by getPathCache.
     */
    private static final CacheMap<String, String> pathCache = new CacheMap<>();

    /**
     * Copies origin's bytes into dest, creating dest's parent directories and the file first.
     * Returns false after printing the stack trace if opening or transferring fails, and true
     * otherwise.
     */
    public static boolean copyFile(File origin, File dest) throws IOException {
        File parentFile = dest.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            File parentFile2 = dest.getParentFile();
            parentFile2.mkdirs();
        }
        // Failures before the try block, such as a parent that could not be made, propagate as
        // IOException instead of returning false.
        if (!dest.exists()) {
            dest.createNewFile();
        }
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(origin).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            // A single transferFrom call requests bytes from position 0 up to the source size;
            // opening the FileOutputStream has already truncated dest, so no old content remains
            // past the copied length.
            outputChannel.transferFrom(inputChannel, 0L, inputChannel.size());
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } finally {
                // Either channel may still be null if its stream failed to open, so each is closed
                // only when it was set.
                if (inputChannel != null) {
                    CloseableKt.closeFinally(inputChannel, null);
                }
                if (outputChannel != null) {
                    CloseableKt.closeFinally(outputChannel, null);
                }
            }
            return false;
        }
        CloseableKt.closeFinally(inputChannel, null);
        CloseableKt.closeFinally(outputChannel, null);
        return true;
    }

    /**
     * Renders a byte count with 1024-based units: up to 1024 bytes shows 1KB, up to 800 KB shows
     * whole KB, up to 800 MB shows two-decimal MB, then GB up to 800, and TB beyond that. Example:
     * 5,000,000 / 1,048,576 ≈ 4.77, giving 4.77MB.
     */
    public static String formatFileSize(long fileSize) {
        // Zero and negative sizes also land here and return 1KB.
        if (fileSize <= 1024L) {
            return "1KB";
        } else if (fileSize <= 819200L) {
            StringBuilder sb2 = new StringBuilder();
            // Integer division truncates, so 2047 bytes still shows 1KB.
            sb2.append(fileSize / 1024);
            sb2.append("KB");
            return sb2.toString();
        } else if (fileSize <= 838860800L) {
            // String.format uses the default locale, so the decimal separator can be a comma.
            String format2 = String.format("%.2f", Float.valueOf((float) fileSize / 1048576));
            StringBuilder sb3 = new StringBuilder();
            sb3.append(format2);
            sb3.append("MB");
            return sb3.toString();
        } else {
            // The division is done in float and the result is then widened to double.
            double doubleFileSize = (float) fileSize / 1073741824;
            if (doubleFileSize <= 800.0) {
                String format3 = String.format("%.2f", Double.valueOf(doubleFileSize));
                StringBuilder sb4 = new StringBuilder();
                sb4.append(format3);
                sb4.append("GB");
                return sb4.toString();
            }
            // Above 800 GB the GB value is divided by 1024 again, e.g. 2048 GB shows 2.00TB.
            String format4 = String.format("%.2f", Double.valueOf(doubleFileSize / 1024));
            StringBuilder sb5 = new StringBuilder();
            sb5.append(format4);
            sb5.append("TB");
            return sb5.toString();
        }
    }

    /**
     * Reads an asset as UTF-8 through the holder's context, appending CRLF after every line, so
     * non-empty output always ends with CRLF. On any exception it logs the error and returns what
     * was read so far, which may be empty.
     */
    public static String readAssetFile(String path) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(AppContextHolder.Companion.getContext().getAssets().open(path), "utf-8"));
            String readLine = reader.readLine();
            while (true) {
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append("\r\n");
                readLine = reader.readLine();
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logError("getAssetFileContent", e);
        } finally {
            if (reader != null) {
                // The reader stays null when opening the asset failed, so it is closed only when
                // it was set.
                CloseableKt.closeFinally(reader, null);
            }
        }
        return sb.toString();
    }

    /**
     * Queries the external storage directory on every call and records the result in
     * sdcardRootPath.
     */
    private static String getSdcardRootPath() {
        String path = Environment.getExternalStorageDirectory().toString();
        sdcardRootPath = path;
        return path;
    }

    // Resolves the save directory for a source and caches it; falls back to app-internal storage
    // when external storage is unavailable or not writable.
    public static synchronized String getSavePath(Context context, String source) {
        // A cache hit returns without repeating the storage checks or analytics events.
        String cached = pathCache.get(source);
        if (cached != null) {
            return cached;
        }
        String subPath;
        // A null or empty source and Download share the base folder; any other source gets its own
        // subfolder, e.g. web gives /VideoDownloader/web/.
        if (TextUtils.isEmpty(source) || "Download".equals(source)) {
            subPath = "/VideoDownloader/";
        } else {
            subPath = "/VideoDownloader/" + source + "/";
        }

        File file;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Above API 29 the public Downloads directory is used without a permission check; on
            // 29 and below, the storage root is tried only with WRITE_EXTERNAL_STORAGE granted.
            if (Build.VERSION.SDK_INT > 29) {
                file = new File(getDownloadPath() + subPath);
                // The probe creates the directory as a side effect and, with logging on, emits its
                // own failure event before the event logged here.
                if (isDirWritable(file, true)) {
                    Analytics.logEvent("valid_path", LogDownloadValid.INSTANCE);
                } else {
                    Analytics.logEvent("valid_path", LogDownloadInvalid.INSTANCE);
                    // The media-store probe runs only on this branch, recording whether Downloads
                    // still accepts writes through the media store after direct file access
                    // failed.
                    checkMediaScan(file);
                    file = getInnerDir(context, subPath);
                }
            } else if (PermissionHelper.hasPermission(AppContextHolder.Companion.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                file = new File(getSdcardRootPath() + subPath);
                if (isDirWritable(file, true)) {
                    Analytics.logEvent("valid_path", LogSdcardRootValid.INSTANCE);
                } else {
                    Analytics.logEvent("valid_path", LogSdcardRootInvalid.INSTANCE);
                    file = getInnerDir(context, subPath);
                }
            } else {
                Analytics.logEvent("valid_path", LogNoPermission.INSTANCE);
                file = getInnerDir(context, subPath);
            }
        } else {
            Analytics.logEvent("valid_path", LogUnmounted.INSTANCE);
            file = getInnerDir(context, subPath);
        }

        // The external directories were already created by isDirWritable, so this mainly creates
        // the internal fallback directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        String absolutePath = file.getAbsolutePath();
        // The key is the source as passed, so Download and an empty source become separate entries
        // that hold the same folder.
        pathCache.put(source, absolutePath);
        return absolutePath;
    }

    // Default-argument bridge: bit 2 of the mask selects the default source.
    public static String getSavePath$default(Context context, String source, int mask, Object marker) {
        return getSavePath(context, (mask & 2) != 0 ? "Download" : source);
    }

    /**
     * Recomputes the public Downloads directory on every call and stores it in downloadPath.
     */
    private static String getDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        downloadPath = path;
        return path;
    }

    // Checks that the directory exists (or can be created) and that a file can be created inside it.
    public static boolean isDirWritable(File parent, boolean logError) {
        Bundle logBundleEvent;
        // mkdirs is tried only when the path is missing. Each failure branch below logs its own
        // path_valid reason when logError is set, then returns false.
        if (!parent.exists() && !parent.mkdirs()) {
            if (logError) {
                logBundleEvent = new Bundle();
                logBundleEvent.putString("path_valid", "mkdirs_failed");
                Analytics.logBundleEvent("valid_path", logBundleEvent);
            }
            return false;
        } else if (!parent.isDirectory()) {
            if (logError) {
                Bundle bundle = new Bundle();
                bundle.putString("path", parent.getAbsolutePath());
                bundle.putString("path_valid", "is_file");
                Analytics.logBundleEvent("valid_path", bundle);
            }
            return false;
        } else {
            // The name carries a timestamp, and any existing file with that name is removed first,
            // so a false from createNewFile signals a write failure rather than a leftover file.
            File valid = new File(parent, "fvalid" + System.currentTimeMillis());
            try {
                if (valid.exists()) {
                    valid.delete();
                }
                if (!valid.createNewFile()) {
                    if (logError) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("path", parent.getAbsolutePath());
                        bundle2.putString("path_valid", "create_file_failed");
                        Analytics.logBundleEvent("valid_path", bundle2);
                    }
                    return false;
                }
                // The probe file is deleted, so a successful check leaves behind at most the
                // directories created above.
                valid.delete();
                return true;
            } catch (Throwable th) {
                if (logError) {
                    logBundleEvent = new Bundle();
                    logBundleEvent.putString("path", parent.getAbsolutePath());
                    logBundleEvent.putString("path_valid", "create_file_exception");
                    Analytics.logBundleEvent("valid_path", logBundleEvent);
                    // Only the exception branch also reports to Crashlytics.
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                return false;
            }
        }
    }

    // Default-argument bridge: bit 2 of the mask turns error logging on.
    public static boolean isDirWritable$default(File file, boolean logError, int mask, Object marker) {
        return isDirWritable(file, (mask & 2) != 0 ? true : logError);
    }

    // For a directory under Downloads, writes a one-byte probe file through the media store
    // and reports whether it was stored.
    public static void checkMediaScan(File parent) {
        // Directories not under Downloads, judged by path prefix, are skipped without logging
        // anything.
        String dlPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        String absolutePath = parent.getAbsolutePath();
        boolean contains = false;
        if (absolutePath.startsWith(dlPath)) {
            FileRequest request = new FileRequest("fvalid" + System.currentTimeMillis(), "VideoDownloader", null);
            // createFile may return null; then nothing is written and the probe counts as failed.
            MediaFile mediaFile = MediaStoreWriter.createFile(AppContextHolder.Companion.getContext(), request, null);
            try {
                if (mediaFile != null) {
                    OutputStream outputStream = mediaFile.openOutputStream(false);
                    if (outputStream != null) {
                        // try-with-resources closes the stream before the size is read below.
                        try (OutputStream stream = outputStream) {
                            stream.write(0);
                        }
                    }
                }
            } catch (Throwable e) {
                // a failed write shows up in the size check below
            }
            // Success requires exactly one byte, matching the single write above.
            if (mediaFile != null && mediaFile.exists() && mediaFile.getSize() == 1L) {
                contains = true;
            }
            if (contains) {
                Bundle bundle = new Bundle();
                bundle.putString("path_valid", "file_invalid_media_valid");
                Analytics.logBundleEvent("valid_path", bundle);
                // The probe is deleted only after a successful check.
                mediaFile.delete();
            } else {
                Bundle bundle2 = new Bundle();
                bundle2.putString("path_valid", "file_invalid_media_invalid");
                Analytics.logBundleEvent("valid_path", bundle2);
            }
        }
    }

    public static void openFile(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(268435456);
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type == null) {
                type = "*/*";
            }
            FileUriHelper.INSTANCE.attachFileToIntent(AppContextHolder.Companion.getContext(), intent, type, file, true);
            AppContextHolder.Companion.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live cache object, so callers can read or change what getSavePath returns for a
     * source.
     */
    public static CacheMap<String, String> getPathCache() {
        return pathCache;
    }

    /**
     * Resolves the base VideoDownloader folder through the same checks and cache as getSavePath.
     */
    public static String getDefaultSavePath(Context context) {
        return getSavePath(context, "Download");
    }

    /**
     * Builds, without creating it, a path under the app's private files directory; getSavePath
     * creates it afterward.
     */
    private static File getInnerDir(Context context, String subPath) {
        return new File(context.getFilesDir().getAbsolutePath() + subPath);
    }
}
