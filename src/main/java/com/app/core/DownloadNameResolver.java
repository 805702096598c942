/*
 * Chooses file names and save folders for downloads. The builders (buildFileName, reached through
 * buildFileNameForType, fileNameFromUrl and the mask-taking static bridges, plus getDownloadFile)
 * start from a guessed or given name and sanitize it. They then add a _ suffix built from the
 * millisecond clock until the name is free on disk and absent from the shared usedFileNames set,
 * and both run under the DownloadStore class lock. uniquePath instead appends -1, -2 and so on,
 * and also skips paths claimed by a running download. Folders come from StorageUtils through
 * getDownloadDir, or from the cache root for .m3u8 names; the builders return bare names, while
 * uniquePath returns a full path.
 */
package com.app.core;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class DownloadNameResolver {
    /**
     * Static, so it is shared by every caller; the lookups in this class run inside the
     * DownloadStore class lock. getUsedFileNames hands out this same set, so names a caller adds
     * to it are then treated as taken by both builders.
     */
    private static final Set<String> usedFileNames = new LinkedHashSet<>();
    /**
     * The only instance, since the constructor is private; the static bridges and getDownloadFile
     * call through it.
     */
    public static final DownloadNameResolver INSTANCE = new DownloadNameResolver();

    // Lower-case hex encoding of the given bytes
    private String toHex(byte[] bytes) {
        // A null digest yields an empty string rather than an exception.
        if (bytes == null) {
            return "";
        }
        // Two hex characters per byte, so the buffer never grows; a 16-byte MD5 digest gives 32
        // characters.
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (byte b : bytes) {
            appendHex(stringBuffer, b);
        }
        String hex = stringBuffer.toString();
        Intrinsics.checkNotNullExpressionValue(hex, "stringBuffer.toString()");
        return hex;
    }

    // Appends both nibbles of one byte
    private void appendHex(StringBuffer stringBuffer, byte b) {
        // The & 15 masks keep the index in 0..15 although byte is signed: for b = -1, b >> 4 is
        // still -1 and the mask turns it into 15, so the byte prints as ff; the byte 0x3C prints
        // as 3c.
        stringBuffer.append("0123456789abcdef".charAt((b >> 4) & 15));
        stringBuffer.append("0123456789abcdef".charAt(b & 15));
    }

    // Guesses a file name and makes its extension agree with the MIME type
    private String resolveFileName(String url, String contentType, String contentDisposition) {
        // URLUtil builds a name from the Content-Disposition value, the URL path and the MIME
        // type, falling back to a generic name, so the result is treated as non-null.
        String guessed = URLUtil.guessFileName(url, contentDisposition, contentType);
        Intrinsics.checkNotNullExpressionValue(guessed, "guessFileName");
        // This is the last dot, so "my.clip.bin" splits into "my.clip" and "bin".
        int dot = NumberParser.lastIndexOf(guessed, '.', 0, false, 6, (Object) null);

        // mimeProvided holds true when contentType is null or empty, and the extension is
        // reconciled with the MIME type only when it is false.
        boolean mimeProvided = (contentType == null) || (contentType.length() == 0);
        // dot > 1 needs at least two characters before the last dot, so a.mp4 (dot 1), .mp4 and
        // names without a dot keep the guessed name unchanged.
        if (!mimeProvided && dot > 1 && dot < guessed.length()) {
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            String name = guessed.substring(0, dot);
            Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String…ing(startIndex, endIndex)");
            String ext = guessed.substring(dot + 1);
            Intrinsics.checkNotNullExpressionValue(ext, "this as java.lang.String).substring(startIndex)");
            // If the current extension maps back to the same MIME type, the name stays as it is.
            // Otherwise the extension registered for the type replaces it, e.g. clip.bin with
            // video/mp4 becomes clip.mp4; an unknown type (derivedExt null) keeps the old
            // extension.
            if (Intrinsics.areEqual(contentType, singleton.getMimeTypeFromExtension(ext))) {
                guessed = name + "." + ext;
            } else {
                String derivedExt = singleton.getExtensionFromMimeType(contentType);
                if (derivedExt != null && !Intrinsics.areEqual(derivedExt, ext)) {
                    guessed = name + "." + derivedExt;
                }
            }
        }

        return guessed;
    }

    /**
     * Default-argument bridge: when bit 2 of i is set, the label becomes Download, so callers
     * passing null and 2 get the standard download folder.
     */
    public static String getDownloadDir(DownloadNameResolver resolver, Context context, String label, int i, Object marker) {
        if ((i & 2) != 0) {
            label = "Download";
        }
        return resolver.getDownloadDir(context, label);
    }

    // m3u8 files go to the cache root, everything else to the download folder
    private String getCacheDir(Context context, String fileName) {
        // Only a name ending with ".m3u8" goes to the cache root. Every other name goes to the
        // default download folder.
        if (fileName.endsWith(".m3u8")) {
            // The cache root comes from the shared download configuration, not from the context.
            String cacheRoot = CacheUtils.getConfig().getCacheRoot();
            Intrinsics.checkNotNullExpressionValue(cacheRoot, "{\n            VideoDownl…fig().cacheRoot\n        }");
            return cacheRoot;
        }
        return getDownloadDir(this, context, null, 2, null);
    }

    /**
     * Walks every task list in DownloadManager's downloadsByUrl map and returns true as soon as
     * any task's getCategory() equals the given string. uniquePath passes candidate paths here, so
     * a path matched by a task counts as taken.
     */
    private synchronized boolean isUrlDownloading(String url) {
        Collection<List<CalendarEvent>> values = DownloadManager.INSTANCE.getDownloadsByUrl().values();
        Intrinsics.checkNotNullExpressionValue(values, "DownloadManager.downloadsByUrl.values");
        for (List<CalendarEvent> list : values) {
            Intrinsics.checkNotNullExpressionValue(list, "it");
            for (CalendarEvent task : list) {
                if (Intrinsics.areEqual(url, task.getCategory())) {
                    return true;
                }
            }
        }
        return false;
    }

    // Keeps the folder and cuts the file name part to 200 characters
    private String truncateFileName(String fileName) {
        // folderEnd is one past the last separator, or 0 when there is none, which makes the
        // whole string the name part.
        int folderEnd = fileName.lastIndexOf(File.separatorChar) + 1;
        String folderPart = fileName.substring(0, folderEnd);
        Intrinsics.checkNotNullExpressionValue(folderPart, "this as java.lang.String…ing(startIndex, endIndex)");

        String namePart = fileName.substring(folderEnd);
        Intrinsics.checkNotNullExpressionValue(namePart, "this as java.lang.String).substring(startIndex)");

        // Only the name part is cut, to its first 200 characters; e.g. /d/ plus a 250-character
        // name becomes /d/ plus 200 characters. Names of 200 or fewer characters come back
        // unchanged.
        if (namePart.length() > 200) {
            String truncatedName = namePart.substring(0, 200);
            Intrinsics.checkNotNullExpressionValue(truncatedName, "this as java.lang.String…ing(startIndex, endIndex)");
            fileName = folderPart + truncatedName;
        }
        return fileName;
    }

    // Appends -N before the extension until no file or download uses the path
    public String uniquePath(String path) {
        Intrinsics.checkNotNullParameter(path, "path");

        // ext keeps its dot (/d/a.mp4 gives .mp4), and rawBase is everything before the last dot,
        // folders included.
        int lastDot = NumberParser.lastIndexOf(path, ".", 0, false, 6, null);
        String ext = path.substring(lastDot, path.length());
        Intrinsics.checkNotNullExpressionValue(ext, "this as java.lang.String…ing(startIndex, endIndex)");

        int lastDot2 = NumberParser.lastIndexOf(path, ".", 0, false, 6, null);
        String rawBase = path.substring(0, lastDot2);
        Intrinsics.checkNotNullExpressionValue(rawBase, "this as java.lang.String…ing(startIndex, endIndex)");

        // Only the base is truncated, so the extension is always kept whole.
        String base = truncateFileName(rawBase);
        int counter = 0;
        String result = base + ext;
        // counter starts at 0, so the unchanged path is tried first. If /d/a.mp4 exists and
        // /d/a-1.mp4 matches a running task, the result is /d/a-2.mp4; the loop has no upper
        // bound.
        while (new File(result).exists() || isUrlDownloading(result)) {
            counter++;
            result = base + "-" + counter + ext;
        }
        return result;
    }

    // forwarding to StorageUtils.getSavePath(context, source)
    public synchronized String getDownloadDir(Context context, String source) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(source, "source");
        return StorageUtils.getSavePath(context, source);
    }

    // Chooses the file type from the extension and builds the name for it
    public String buildFileNameForType(String extension, String mimeType, Context context, String url, String originalName, String saveDir) {
        Intrinsics.checkNotNullParameter(extension, "fileExtensionFromUrl");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "resourceUrl");
        // Type codes passed on are audio 4, video 1, image 2, APK 5, archive 6 and document 7.
        // Audio, video, image and document build a MIME type from the extension when mimeType is
        // empty, e.g. mp3 with none gives audio/mp3. Archives pass mimeType as given, and APKs use
        // the fixed package-archive type.
        FileTypeHelper instance = FileTypeHelper.instance;
        if (instance.isAudio(extension)) {
            return buildFileName(this, context, url, 4, TextUtils.isEmpty(mimeType) ? "audio/" + extension : mimeType, null, originalName, saveDir, false, 128, null);
        } else if (instance.isVideo(extension)) {
            return buildFileName(this, context, url, 1, TextUtils.isEmpty(mimeType) ? "video/" + extension : mimeType, null, originalName, saveDir, false, 128, null);
        } else if (instance.isImage(extension)) {
            return buildFileName(this, context, url, 2, TextUtils.isEmpty(mimeType) ? "image/" + extension : mimeType, null, originalName, saveDir, false, 128, null);
        } else if (instance.isApk(extension)) {
            return buildFileName(this, context, url, 5, "application/vnd.android.package-archive", null, originalName, saveDir, false, 128, null);
        } else if (instance.isArchive(extension)) {
            return buildFileName(this, context, url, 6, mimeType, null, originalName, saveDir, false, 128, null);
        } else if (instance.isDocument(extension)) {
            return buildFileName(this, context, url, 7, TextUtils.isEmpty(mimeType) ? "text/" + extension : mimeType, null, originalName, saveDir, false, 128, null);
        } else {
            // An extension that matches no category gets a random name with no extension, and the
            // free-name search is skipped.
            return "unknown_" + UUID.randomUUID();
        }
    }

    /**
     * Takes the extension from the URL and its MIME type from MimeTypeMap, which is null when
     * unknown. The audio, video, image and document branches then rebuild that type from the
     * extension. Uses the application context held by AppContextHolder.
     */
    public String fileNameFromUrl(String url, String originalName, String saveDir) {
        Intrinsics.checkNotNullParameter(url, "url");
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
        Intrinsics.checkNotNullExpressionValue(fileExtensionFromUrl, "fileExtensionFromUrl");
        return buildFileNameForType(fileExtensionFromUrl, mimeTypeFromExtension, AppContextHolder.INSTANCE.getContext(), url, originalName, saveDir);
    }

    // Picks a name that is free on disk, at its alternate path and among reserved names
    public synchronized String getDownloadFile(Context context, String source) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(source, "fileName");
        // Holding the DownloadStore class lock as well as this instance's monitor makes this
        // method and buildFileName exclude each other. The folder is chosen from the unsanitized
        // source, so the .m3u8 test sees the original name.
        synchronized (DownloadStore.class) {
            DownloadNameResolver downloadNameResolver = INSTANCE;
            String fileName = downloadNameResolver.sanitizeFileName(source);
            File file = new File(downloadNameResolver.getCacheDir(context, source), fileName);
            // A second path from UserAgents.getAlternatePath is checked next to the main one, and
            // a name is free only when neither file exists.
            String alternatePath = UserAgents.getAlternatePath(file.getAbsolutePath());
            File file2 = new File(alternatePath);
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "file.name");
            String ex = file.getName();
            Intrinsics.checkNotNullExpressionValue(ex, "file.name");

            int lastDot = NumberParser.lastIndexOf(ex, ".", 0, false, 6, null);
            // substring is the extension with its dot, and rawBase is the part before it, both
            // split at the last dot of the sanitized name.
            String substring = name.substring(lastDot, file.getName().length());
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            String name2 = file.getName();
            Intrinsics.checkNotNullExpressionValue(name2, "file.name");
            String ex2 = file.getName();
            Intrinsics.checkNotNullExpressionValue(ex2, "file.name");
            int lastDot2 = NumberParser.lastIndexOf(ex2, ".", 0, false, 6, null);
            String rawBase = name2.substring(0, lastDot2);
            Intrinsics.checkNotNullExpressionValue(rawBase, "this as java.lang.String…ing(startIndex, endIndex)");

            int t = 0;
            while (file.exists() || file2.exists() || usedFileNames.contains(file.getName())) {
                // Each retry appends _ and the millisecond clock plus t, so clip.mp4 becomes
                // clip_<millis>.mp4; t grows by one each pass, so retries in the same millisecond
                // still differ. The first free candidate is taken, and if the sanitized name was
                // already free the loop never runs.
                File cacheDir = new File(INSTANCE.getCacheDir(context, source), rawBase + "_" + (System.currentTimeMillis() + t) + substring);
                String alternatePath2 = UserAgents.getAlternatePath(cacheDir.getAbsolutePath());
                file2 = new File(alternatePath2);
                file = cacheDir;
                t++;
                if (!file.exists() && !file2.exists() && !usedFileNames.contains(file.getName())) {
                    String name3 = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name3, "file.name");
                    fileName = name3;
                    break;
                }
            }

            String finalName;
            // Only the name is returned, not the folder. Names over 200 characters keep their last
            // 100, which preserves the suffix and extension: a 230-character name keeps characters
            // 130 to 229.
            if (fileName.length() > 200) {
                finalName = fileName.substring(fileName.length() - 100, fileName.length());
                Intrinsics.checkNotNullExpressionValue(finalName, "this as java.lang.String…ing(startIndex, endIndex)");
            } else {
                finalName = fileName;
            }
            Unit unit = Unit.INSTANCE;
            return finalName;
        }
    }

    // Builds a sanitized file name that is not yet taken in the target folder
    public synchronized String buildFileName(Context context, String url, int type, String contentType, String contentDisposition,
            String originalName, String saveDir, boolean forceExtension) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");

        String name;
        synchronized (DownloadStore.class) {
            // When forceExtension is true, a given originalName gets the type's extension
            // appended, and otherwise the name guessed from the URL is used. If both are empty,
            // the MD5 hex of the URL plus the extension is used, which is 32 hex characters with
            // no dot.
            if (forceExtension) {
                String baseName = TextUtils.isEmpty(originalName)
                        ? resolveFileName(url, contentType, contentDisposition)
                        : (originalName + FileTypeHelper.instance.getExtension(type));
                if (TextUtils.isEmpty(baseName)) {
                    baseName = md5(url + FileTypeHelper.instance.getExtension(type));
                }
                name = sanitizeFileName(baseName);
            } else {
                // When forceExtension is false, an empty guess falls back to originalName, or the
                // URL's MD5, plus the type's extension. A guess of 10 or more characters, or a
                // missing originalName, keeps the guess alone; otherwise both are joined, e.g.
                // Song and a.mp3 give Song_a.mp3.
                String resolved = resolveFileName(url, contentType, contentDisposition);
                if (TextUtils.isEmpty(resolved)) {
                    String base = TextUtils.isEmpty(originalName) ? md5(url) : sanitizeFileName(originalName);
                    name = base + FileTypeHelper.instance.getExtension(type);
                } else if (TextUtils.isEmpty(originalName) || resolved.length() >= 10) {
                    name = sanitizeFileName(resolved);
                } else {
                    name = sanitizeFileName(originalName) + "_" + sanitizeFileName(resolved);
                }
            }

            // An empty saveDir falls back to the default download folder for the existence check.
            File file = new File(TextUtils.isEmpty(saveDir) ? getDownloadDir(INSTANCE, context, null, 2, null) : saveDir, name);
            String ex = file.getName();
            Intrinsics.checkNotNullExpressionValue(ex, "file.name");
            String ex2 = file.getName();
            Intrinsics.checkNotNullExpressionValue(ex2, "file.name");
            int lastDotPlus = NumberParser.lastIndexOf(ex2, ".", 0, false, 6, null);
            String substring = ex.substring(lastDotPlus, file.getName().length());
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            String name3 = file.getName();
            Intrinsics.checkNotNullExpressionValue(name3, "file.name");
            String ex3 = file.getName();
            Intrinsics.checkNotNullExpressionValue(ex3, "file.name");
            int lastDotPlus2 = NumberParser.lastIndexOf(ex3, ".", 0, false, 6, null);
            String rawBase = name3.substring(0, lastDotPlus2);
            Intrinsics.checkNotNullExpressionValue(rawBase, "this as java.lang.String…ing(startIndex, endIndex)");

            int t = 0;
            // Same suffix scheme as getDownloadFile: _ plus the clock plus t before the extension,
            // and the first free candidate wins.
            while (file.exists() || usedFileNames.contains(file.getName())) {
                File candidate = new File(getDownloadDir(INSTANCE, context, null, 2, null), rawBase + "_" + (System.currentTimeMillis() + t) + substring);
                t++;
                file = candidate;
                if (!file.exists() && !usedFileNames.contains(file.getName())) {
                    String newName = file.getName();
                    Intrinsics.checkNotNullExpressionValue(newName, "file.name");
                    name = newName;
                    break;
                }
            }

            String finalName;
            // Names over 200 characters keep their last 100, so the suffix and extension survive.
            if (name.length() > 200) {
                finalName = name.substring(name.length() - 100, name.length());
                Intrinsics.checkNotNullExpressionValue(finalName, "this as java.lang.String…ing(startIndex, endIndex)");
            } else {
                finalName = name;
            }
            Unit unit = Unit.INSTANCE;
            return finalName;
        }
    }

    /**
     * Hashes the UTF-8 bytes of source with MD5 and returns 32 lower-case hex characters. Null
     * input, or a NoSuchAlgorithmException, yields an empty string instead.
     */
    public String md5(String source) {
        if (source == null) {
            return "";
        }
        String hexString = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = source.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] bytes2 = source.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes2, "this as java.lang.String).getBytes(charset)");
            instance.update(bytes, 0, bytes2.length);
            hexString = toHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    // Replaces characters that are not safe in file names
    public String sanitizeFileName(String input) {
        Intrinsics.checkNotNullParameter(input, "str");
        // Each nested call swaps one character, innermost first. ? * $ & / \ : space < > | become
        // -, double quotes are dropped, and apostrophes and newlines become _; e.g. my file?.mp4
        // becomes my-file-.mp4.
        return NumberParser.replace(
                NumberParser.replace(
                        NumberParser.replace(
                                NumberParser.replace(
                                        NumberParser.replace(
                                                NumberParser.replace(
                                                        NumberParser.replace(
                                                                NumberParser.replace(
                                                                        NumberParser.replace(
                                                                                NumberParser.replace(
                                                                                        NumberParser.replace(
                                                                                                NumberParser.replace(
                                                                                                        NumberParser.replace(
                                                                                                                NumberParser.replace(input, "?", "-", false, 4, (Object) null),
                                                                                                                "*", "-", false, 4, (Object) null),
                                                                                                        "$", "-", false, 4, (Object) null),
                                                                                                "&", "-", false, 4, (Object) null),
                                                                                        "\"", "", false, 4, (Object) null),
                                                                                "/", "-", false, 4, (Object) null),
                                                                        "\\", "-", false, 4, (Object) null),
                                                                ":", "-", false, 4, (Object) null),
                                                        " ", "-", false, 4, (Object) null),
                                                "<", "-", false, 4, (Object) null),
                                        ">", "-", false, 4, (Object) null),
                                "|", "-", false, 4, (Object) null),
                        "'", "_", false, 4, (Object) null),
                "\n", "_", false, 4, (Object) null);
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private DownloadNameResolver() {
    }

    // Default-argument bridge: bit 0x20 leaves the save directory unset
    public static String buildDefaultFileName(DownloadNameResolver resolver, String extension, String mimeType, Context context, String url,
            String originalName, String saveDir, int mask, Object marker) {
        // Bit 0x20 of mask discards saveDir; the five-argument overload passes 32, so its names
        // are always checked against the default folder.
        return resolver.buildFileNameForType(extension, mimeType, context, url, originalName, (mask & 0x20) != 0 ? null : saveDir);
    }

    // Default-argument bridge: bit 0x80 turns forceExtension off
    public static String buildFileName(DownloadNameResolver resolver, Context context, String url, int type, String contentType,
            String contentDisposition, String originalName, String saveDir, boolean forceExtension, int mask, Object marker) {
        // Bit 0x80 forces forceExtension to false. buildFileNameForType always passes 128, so its
        // names take the guessed-name path.
        return resolver.buildFileName(context, url, type, contentType, contentDisposition, originalName, saveDir,
                (mask & 0x80) != 0 ? false : forceExtension);
    }

    // forwarding overload to the core implementation only adjusting default params
    public String buildDefaultFileName(String extension, String mimeType, Context context, String url, String originalName) {
        Intrinsics.checkNotNullParameter(extension, "fileExtensionFromUrl");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "resourceUrl");
        return buildDefaultFileName(this, extension, mimeType, context, url, originalName, null, 32, null);
    }

    /**
     * Returns the live shared set, not a copy.
     */
    public Set<String> getUsedFileNames() {
        return usedFileNames;
    }
}
