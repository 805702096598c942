package com.app.core;

import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import io.reactivex.Completable;
import io.reactivex.functions.Action;

public final class FileUtils {

    /**
     * Resolved once, when the class is first loaded, not on each use.
     */
    public static final String downloadDir
            = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

    /**
     * Null or empty gives "/"; otherwise a leading and trailing '/' are ensured, e.g. "a/b"
     * becomes "/a/b/".
     */
    public static String normalizePath(String dir) {
        if (dir == null || dir.length() == 0) {
            dir = "/";
        } else {
            if (dir.charAt(dir.length() - 1) != '/') {
                dir = dir + "/";
            }
            if (dir.charAt(0) != '/') {
                dir = "/" + dir;
            }
        }
        return dir;
    }

    /**
     * The name is relative to the app's files directory; a missing file is a no-op and the delete
     * result is ignored.
     */
    public static void deleteInternalFile(Application app, String name) {
        File file = new File(app.getFilesDir(), name);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Example: 5 gives 5 * 1048576 = 5242880. Above about 8.8e12 MB the long overflows.
     */
    public static long mbToBytes(long mb) {
        return mb * 1024 * 1024;
    }

    /**
     * Checks whether a file can be created in the given path, or in its closest existing parent
     * directory if the path itself is not an existing directory.
     *
     * @param dir The destination path to check.
     * @return true if a test file could be created in the destination directory, or false if not.
     */
    public static boolean isDirectoryWritable(String dir) {

        // Checked before normalizing, because normalizePath would turn an empty value into "/".
        if (dir == null || dir.isEmpty()) {
            return false;
        }

        // Normalize the path
        dir = normalizePath(dir);
        // If its not an existing directory, then use the closest parent directory that already exists.
        dir = findExistingDirectory(dir);
        File dest = new File(dir + "test.txt");

        // The max amount of times we should try to find a test file name that is not taken yet in
        // the current destination directory.
        final int MAX = 100;

        // Probes "test.txt" first, then "test-0.txt", "test-1.txt" and so on, and never overwrites
        // an existing file.
        for (int counter = 0; counter < MAX; counter++) {
            if (!dest.exists()) {
                try {
                    // If the test file was created, remove it again
                    if (dest.createNewFile()) {
                        dest.delete();
                    }
                    return true;
                } catch (IOException e) {
                    // File doesn't exist and can't be created
                    return false;
                }
            }
            // The test file already exists, try another path
            dest = new File(dir + "test-" + counter + ".txt");
        }

        // Reached only when all 100 names are taken; falls back to the last candidate.
        return dest.canWrite();
    }

    /**
     * Takes in a path and finds the first parent of the given path that exists as a directory.
     *
     * @param dir The directory to start backwards traversing from.
     * @return The first ancestor directory that exists. If no valid directory can be found, then
     * "/" is returned.
     */
    private static String findExistingDirectory(String dir) {
        while (dir != null && !dir.isEmpty()) {
            // Fully normalize the path so that we can check its existence.
            dir = normalizePath(dir);
            File dirAsFile = new File(dir);
            if (dirAsFile.isDirectory()) {
                return dir;
            }

            // Try to grab the next parent directory
            int lastIndex = dir.lastIndexOf('/');

            // Each pass drops the trailing '/' and then the last segment, e.g. "/a/b/c/" becomes
            // "/a/b" and is normalized to "/a/b/" on the next pass.
            if (lastIndex > 0) {
                // Strip the trailing '/' and move up to the parent directory
                dir = dir.substring(0, lastIndex);
                lastIndex = dir.lastIndexOf('/');
                if (lastIndex <= 0) {
                    // The parent is the root directory.
                    return "/";
                }
                dir = dir.substring(0, lastIndex);
            } else {
                // Already at the root directory '/'
                return "/";
            }
        }
        return "/";
    }

    /**
     * Returns null when the file is missing or unreadable.
     */
    public static Bundle readBundle(Application app, String key) {
        File file = new File(app.getFilesDir(), key);
        FileInputStream inputStream = null;
        Bundle result = null;
        try {
            inputStream = new FileInputStream(file);
            Parcel parcel = Parcel.obtain();
            int num = (int) inputStream.getChannel().size();
            byte[] bytes = new byte[num];
            inputStream.read(bytes, 0, bytes.length);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);

            result = parcel.readBundle(app.getClassLoader());
            result.putAll(result);

            parcel.recycle();
        } catch(FileNotFoundException e) {
            Log.e("FileUtils", "Unable to read bundle from storage");
        } catch(IOException e) {
            Log.e("FileUtils", "Unable to read bundle from storage", e);
        } finally {
            // The file is deleted even when reading fails, so each stored bundle can be read only
            // once.
            file.delete();
            DimensionUtils.closeQuietly(inputStream);
        }
        return result;
    }

    /**
     * A cold task API that writes a Bundle object to storage. This can be used as a cache
     * for data that needs to be persisted at a bundle level.
     *
     * @param app  Current application that is being ran.
     * @param data Data that should be written to storage.
     * @param key  The file that should hold the data.
     */
    public static Completable writeBundleAsync(final Application app, final Bundle data, final String key) {

        // Nothing is written until the returned task runs. An existing file with the same key is
        // truncated, and write errors are only logged.
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                File file = new File(app.getFilesDir(), key);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    Parcel parcel = Parcel.obtain();
                    parcel.writeBundle(data);
                    byte[] bytes = parcel.marshall();
                    outputStream.write(bytes);
                    outputStream.flush();
                    parcel.recycle();
                } catch (IOException e) {
                    Log.e("FileUtils", "Unable to write bundle to storage");
                } finally {
                    DimensionUtils.closeQuietly(outputStream);
                }
            }
        });
    }

}
