/*
 * Static file helpers for an Android app. They check read and write access by API level and by the
 * app's own storage roots, pick a free "name (n).ext" in a directory, and create, delete or
 * recreate files without throwing. isAccessible goes through isWritableFile, which falls back to
 * isWritableStorage for anything that is not a regular file. isWritableStorage compares path
 * prefixes against getStorageRoots, which is built on getDataDirectory. recreateFile chains
 * deleteFileOrDir and createNewFileQuietly.
 */
package com.app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class FileUtils2 {
    public static final boolean isWritableStorage(File file, Context context) {
        // Environment.isExternalStorageManager(File) exists only from API 30, so the SDK test must
        // short-circuit first; on API 30 and above, all-files access returns true at once.
        if (Build.VERSION.SDK_INT <= 29 || !Environment.isExternalStorageManager(file)) {
            // Below API 29, a path under the primary location's prefix is enough, provided that
            // location is available.
            if (Build.VERSION.SDK_INT < 29) {
                String path = file.getPath();
                StorageLocations.Location location = StorageLocations.PRIMARY;
                if (StringExtensions.startsWith$default(path, location.getPrefix(), false, 2, null) && location.isAvailable(context)) {
                    return true;
                }
            }
            // Otherwise the file has to lie under one of the app's own storage roots.
            for (File it : getStorageRoots(context)) {
                String path2 = file.getPath();
                String path3 = it.getPath();
                if (StringExtensions.startsWith$default(path2, path3, false, 2, null)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns filename unchanged when no child of that name exists. Otherwise it counts up from
     * the highest existing duplicate: for "a.txt" with "a (1).txt" and "a (3).txt" present it
     * builds "a (4).txt", or "a (1).txt" if there are none, and passes that through normalize. The
     * result is not checked again.
     */
    public static final String uniqueFileName(File file, String filename) {
        if (resolveChild(file, filename).exists()) {
            String baseName = StringExtensions.substringBeforeLast$default(filename, '.', null, 2, null);
            String ext = StringExtensions.substringAfterLast(filename, '.', "");
            String prefix = baseName + " (";
            // list() gives null when the directory can't be listed, which is then treated as
            // having no duplicates.
            String[] list = file.list();
            if (list == null) {
                list = new String[0];
            }
            List<String> duplicates = new ArrayList<>();
            for (String it : list) {
                if (StringExtensions.startsWith$default(it, prefix, false, 2, null)) {
                    FileNames fileNames = FileNames.INSTANCE;
                    if (fileNames.getDuplicateWithExtPattern().matches(it) || fileNames.getDuplicatePattern().matches(it)) {
                        duplicates.add(it);
                    }
                }
            }
            // Highest number found in "(n)" among the existing duplicates.
            Integer maxIdx = null;
            for (String it : duplicates) {
                // Takes the text after the last '(' up to ')', so "a (12).txt" gives 12; an
                // unparseable number counts as 0.
                Integer index = StringExtensions.toIntOrNull(StringExtensions.substringBefore(StringExtensions.substringAfterLast(it, '(', ""), ')', ""));
                int value = index == null ? 0 : index.intValue();
                if (maxIdx == null || maxIdx.intValue() < value) {
                    maxIdx = value;
                }
            }
            return StringExtensions.normalize(baseName + " (" + ((maxIdx == null ? 0 : maxIdx.intValue()) + 1) + ")." + ext, '.');
        }
        return filename;
    }

    public static final boolean isAccessible(File file, Context context) {
        if (file.canRead() && isWritableFile(file, context)) {
            return true;
        }
        return false;
    }

    public static final File resolveChild(File file, String path) {
        return new File(file, path);
    }

    /**
     * createNewFile returns false when a directory of that name exists, and an IOException also
     * yields false.
     */
    public static final boolean createFileIfAbsent(File file) {
        try {
            if (file.isFile()) {
                return true;
            }
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static final boolean deleteFileOrDir(File file, boolean safe) {
        if (file.isDirectory()) {
            boolean deleted = DirectoryUtils.isEmptyDir(file);
            if (!safe) {
                return deleted;
            }
            // Recreate the directory; succeed only if it exists and is empty.
            file.mkdir();
            if (!file.isDirectory()) {
                return false;
            }
            String[] children = file.list();
            return children == null || children.length == 0;
        }
        // delete() returns false for a missing file, so the exists() check lets an absent file
        // count as deleted.
        if (file.delete() || !file.exists()) {
            return true;
        }
        return false;
    }

    public static final File getDataDirectory(Context context) {
        File data;
        // getDataDir needs API 24; older versions use the parent of the files directory.
        if (Build.VERSION.SDK_INT > 23) {
            data = context.getDataDir();
        } else {
            File parentFile = context.getFilesDir().getParentFile();
            NullChecks.checkNotNull(parentFile);
            data = parentFile;
        }
        return data;
    }

    public static final Set<File> getStorageRoots(Context context) {
        Set<File> roots = MutableSets.of(getDataDirectory(context));
        // OBB directories are added as returned, while external files directories contribute their
        // parents, skipping null entries for unavailable volumes; the set drops duplicates.
        File[] obbDirs = ContextCompat.getObbDirs(context);
        roots.addAll(ArrayHelpers.asList(obbDirs));
        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
        Collection<File> parents = new ArrayList<>();
        for (File it : externalFilesDirs) {
            File parentFile = it == null ? null : it.getParentFile();
            if (parentFile != null) {
                parents.add(parentFile);
            }
        }
        roots.addAll(parents);
        return roots;
    }

    public static final boolean isWritableFile(File file, Context context) {
        // A regular file only needs canWrite; a directory must also pass isWritableStorage.
        if (file.canWrite() && (file.isFile() || isWritableStorage(file, context))) {
            return true;
        }
        return false;
    }

    public static final boolean recreateFile(File file) {
        // The delete result is ignored; if the file survives, createNewFile returns false.
        deleteFileOrDir(file, false);
        return createNewFileQuietly(file);
    }

    public static final boolean createNewFileQuietly(File file) {
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFileOrDir$default(File file, boolean safe, int mask, Object unused) {
        // Bit 1 of mask selects the default, safe = false.
        return deleteFileOrDir(file, (mask & 1) != 0 ? false : safe);
    }
}
