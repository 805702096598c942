/*
 * Holds the mutable state of one download: file path, URLs, name, title, MIME type, sizes,
 * progress, speed, status, error code, type and quality. Every setter stores its argument as
 * given, with no validation or cross-field checks, and every getter returns the stored field
 * unchanged. Keeping related fields consistent with each other is therefore left entirely to the
 * callers that fill it in.
 */
package com.app.core;

import androidx.annotation.Nullable;

public final class DownloadInfo {
    /**
     * errorCode, status, type, quality, speed and progress are plain ints; this class gives them
     * no meaning or range, and they all start at 0.
     */
    private int errorCode;
    private String filePath;
    private int progress;
    private int quality;
    private int speed;
    private int status;
    private int type;

    @Nullable
    private String mimeType;


    @Nullable
    private String videoUrl;

    /**
     * totalSize and downloadedBytes are independent; progress is stored separately and is never
     * computed from them here.
     */
    private long totalSize;
    private long downloadedBytes;
    /**
     * Starts at -1, while every other numeric field starts at 0, so getLastModified returns -1
     * until setLastModified is called.
     */
    private long lastModified = -1;

    @Nullable
    private String title;

    @Nullable
    private String thumbUrl;
    @Nullable
    private String name;


    /**
     * May return null, since filePath starts null and setFilePath accepts null.
     */
    public final String getFilePath() {
        return this.filePath;
    }
    public final int getType() {
        return this.type;
    }
    public final long getDownloadedBytes() {
        return this.downloadedBytes;
    }
    public final int getProgress() {
        return this.progress;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }
    public final long getTotalSize() {
        return this.totalSize;
    }
    public final int getStatus() {
        return this.status;
    }
    public final int getErrorCode() {
        return this.errorCode;
    }

    @Nullable
    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    @Nullable
    public final String getMimeType() {
        return this.mimeType;
    }
    public final int getQuality() {
        return this.quality;
    }
    public final int getSpeed() {
        return this.speed;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }
    public final long getLastModified() {
        return this.lastModified;
    }

    @Nullable
    public final String getVideoUrl() {
        return this.videoUrl;
    }
    public final void setType(int i) {
        this.type = i;
    }
    public final void setProgress(int i) {
        this.progress = i;
    }
    public final void setDownloadedBytes(long j) {
        this.downloadedBytes = j;
    }

    public final void setName(@Nullable String str) {
        this.name = str;
    }

    public final void setFilePath(@Nullable String str) {
        this.filePath = str;
    }
    public final void setTotalSize(long j) {
        this.totalSize = j;
    }
    public final void setStatus(int i) {
        this.status = i;
    }
    public final void setErrorCode(int i) {
        this.errorCode = i;
    }

    public final void setThumbUrl(@Nullable String str) {
        this.thumbUrl = str;
    }
    public final void setQuality(int i) {
        this.quality = i;
    }

    public final void setMimeType(@Nullable String str) {
        this.mimeType = str;
    }
    public final void setSpeed(int i) {
        this.speed = i;
    }

    public final void setTitle(@Nullable String str) {
        this.title = str;
    }
    public final void setLastModified(long j) {
        this.lastModified = j;
    }

    public final void setVideoUrl(@Nullable String str) {
        this.videoUrl = str;
    }
}
