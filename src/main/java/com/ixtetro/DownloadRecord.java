package com.ixtetro;

/**
 * One download the user asked for: when, under which title, the link it came from and where
 * the file is saved. MediaRepository keeps these for the History tab.
 */
public final class DownloadRecord {
    private long time;
    private String title;
    private String savePath;
    private String url;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
