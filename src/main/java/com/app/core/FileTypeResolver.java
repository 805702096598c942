/*
 * Maps file suffixes to integer category codes, and category codes back to a representative dotted
 * extension. The static block fills six static sets once, one per category, through the init
 * methods. getFileType lowercases a suffix and tests the sets in a fixed order. getFileTypeFromUrl
 * first takes the suffix from a URL with MimeTypeMap. The codes are 1 for the video set, 2 for
 * image, 4 for audio, 5 for apk, 6 for archive, 7 for document and 100 for no match.
 */
package com.app.core;

import android.webkit.MimeTypeMap;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FileTypeResolver {
    private FileTypeResolver() {
    }

    /**
     * Entries are lowercase with no dot; lookups lowercase their input, so an entry containing
     * capitals would never match.
     */
    private static final Set<String> videoExtensions = new LinkedHashSet<>();
    private static final Set<String> audioExtensions = new LinkedHashSet<>();
    private static final Set<String> imageExtensions = new LinkedHashSet<>();
    private static final Set<String> apkExtensions = new LinkedHashSet<>();
    private static final Set<String> archiveExtensions = new LinkedHashSet<>();
    private static final Set<String> documentExtensions = new LinkedHashSet<>();
    /**
     * The static block below calls the init methods on this instance. Static initializers run in
     * text order, so the set fields and this field must stay above that block, or the sets would
     * still be null when it runs.
     */
    public static final FileTypeResolver instance = new FileTypeResolver();

    static {
        // Each init method fills its set only while the set is empty, so calling it a second time
        // leaves the set unchanged.
        instance.initAudioExtensions();
        instance.initVideoExtensions();
        instance.initImageExtensions();
        instance.initApkExtensions();
        instance.initArchiveExtensions();
        instance.initDocumentExtensions();
    }

    private final void initApkExtensions() {
        if (apkExtensions.size() == 0) {
            apkExtensions.add("apk");
        }
    }

    private final void initImageExtensions() {
        if (imageExtensions.size() == 0) {
            imageExtensions.add("jpeg");
            imageExtensions.add("gif");
            imageExtensions.add("bmp");
            imageExtensions.add("jpg");
            imageExtensions.add("png");
        }
    }

    private final void initAudioExtensions() {
        if (audioExtensions.size() == 0) {
            audioExtensions.add("mpeg");
            audioExtensions.add("x-mpeg3");
            audioExtensions.add("x-wav");
            audioExtensions.add("wma");
            audioExtensions.add("ogg");
            audioExtensions.add("mp3");
            audioExtensions.add("wav");
            audioExtensions.add("m4a");
            audioExtensions.add("amr");
            audioExtensions.add("mpeg3");
            audioExtensions.add("ape");
            audioExtensions.add("mp4a-latm");
            audioExtensions.add("mp4a");
        }
    }

    /**
     * Reverses getFileType with one fixed extension per code, dot included. Codes 3, 100 and any
     * other unlisted code give ".unknown". For example, getExtension(getFileType("JPG")) gives
     * ".png", not the original suffix.
     */
    public final String getExtension(int fileType) {
        switch (fileType) {
            case 1: {
                return ".mp4";
            }
            case 2: {
                return ".png";
            }
            case 4: {
                return ".mp3";
            }
            case 5: {
                return ".apk";
            }
            case 6: {
                return ".rar";
            }
            case 7: {
                return ".txt";
            }
            default: {
                return ".unknown";
            }
        }
    }

    private final void initVideoExtensions() {
        if (videoExtensions.size() == 0) {
            videoExtensions.add("mp4");
            videoExtensions.add("3gp");
            videoExtensions.add("wmv");
            videoExtensions.add("avi");
            videoExtensions.add("rm");
            videoExtensions.add("rmvb");
            videoExtensions.add("mkv");
            videoExtensions.add("flv");
            videoExtensions.add("mov");
            videoExtensions.add("m3u8");
        }
    }

    private final void initDocumentExtensions() {
        if (documentExtensions.size() == 0) {
            documentExtensions.add("docx");
            documentExtensions.add("ppt");
            documentExtensions.add("ppx");
            documentExtensions.add("txt");
            documentExtensions.add("pps");
            documentExtensions.add("pdf");
            documentExtensions.add("pptx");
            documentExtensions.add("doc");
            documentExtensions.add("xlsx");
            documentExtensions.add("chm");
            documentExtensions.add("xls");
        }
    }

    private final void initArchiveExtensions() {
        if (archiveExtensions.size() == 0) {
            archiveExtensions.add("zip");
            archiveExtensions.add("rar");
        }
    }

    /**
     * Returns the first category that matches, testing audio, video, image, apk, archive and
     * document in that order. The sets share no entries today, but a suffix added to two sets
     * would take the earlier category. Example: "MKV" becomes "mkv", misses audio and hits video,
     * giving 1; "exe" matches nothing and gives 100.
     */
    public final int getFileType(String suffix) {
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        if (this.isAudio(suffix)) {
            return 4;
        } else if (this.isVideo(suffix)) {
            return 1;
        } else if (this.isImage(suffix)) {
            return 2;
        } else if (this.isApk(suffix)) {
            return 5;
        } else if (this.isArchive(suffix)) {
            return 6;
        } else {
            return this.isDocument(suffix) ? 7 : 100;
        }
    }

    /**
     * MimeTypeMap.getFileExtensionFromUrl takes the extension from the URL's last path segment, so
     * a URL ending in clip.MKV yields "MKV" and then 1.
     */
    public final int getFileTypeFromUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(url);
        Intrinsics.checkNotNullExpressionValue(fileExtension, "fileExtension");
        return this.getFileType(fileExtension);
    }

    /**
     * Every is* check lowercases before the lookup, so "Mp3" matches; a leading dot is not
     * stripped, so ".mp3" does not.
     */
    public final boolean isAudio(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        return audioExtensions.contains(((java.lang.String) str).toLowerCase());
    }

    public final boolean isVideo(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        return videoExtensions.contains(((java.lang.String) str).toLowerCase());
    }

    public final boolean isImage(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        return imageExtensions.contains(((java.lang.String) str).toLowerCase());
    }

    public final boolean isApk(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        return apkExtensions.contains(((java.lang.String) str).toLowerCase());
    }

    public final boolean isDocument(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        return documentExtensions.contains(((java.lang.String) str).toLowerCase());
    }

    public final boolean isArchive(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        return archiveExtensions.contains(((java.lang.String) str).toLowerCase());
    }
}
