/*
 * Holds the mutable state of one video task: source url and title, local paths, cover data, byte
 * counters, progress values, an integer state code and selection and pause flags. equals and
 * hashCode use only the url, so two items with the same url count as equal in sets and maps even
 * when their progress differs. State codes are plain ints grouped by the helper checks; for
 * example, isRunning is true for 3, 2, -1 and 1. reset turns an item back into a blank task but
 * keeps its url, and clone copies a fixed subset of fields.
 */
package com.app.core;

public class VideoTaskItem implements Cloneable, TimestampSource {
    private String url;
    private String title;
    private String filePath;
    private String coverUrl;
    private String coverPath;
    private String localFile;
    private String coverName;
    private String playUrl;
    private String mediaUrl;
    private long taskId;
    private long downloadSize;
    private long totalSize;
    private long startTime;
    private String tempPath;
    private int sourceType;
    private int state;
    private float percent;
    private float ratio;
    private float speed;
    private M3u8ExtraInfoBean extraInfo;
    private int retryCount;
    private boolean selected;
    private boolean finished;
    /**
     * Marked volatile so that a pause flag set on one thread is seen by another thread reading
     * isPaused.
     */
    private volatile boolean paused;
    private int type;
    private int sequence;
    private int progressStep;

    /**
     * Starts with an empty title rather than null.
     */
    public VideoTaskItem(String url) {
        this(url, "");
    }

    public VideoTaskItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getFilePath() {
        return this.filePath;
    }

    @Override
    public long getTimestamp() {
        // The timestamp reported through TimestampSource is the task id, not startTime.
        return this.getId();
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public int getSequence() {
        return this.sequence;
    }

    public long getDownloadSize() {
        return this.downloadSize;
    }

    public long getId() {
        return this.taskId;
    }

    public String getFormattedSize() {
        // Formats downloadSize, the bytes received so far, not totalSize.
        return CacheUtils.formatSize(this.downloadSize);
    }

    public String getCoverName() {
        return this.coverName;
    }

    public String getLocalFile() {
        return this.localFile;
    }

    public int getProgressStep() {
        return this.progressStep;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public float getRatio() {
        return this.ratio;
    }

    public float getPercent() {
        return this.percent;
    }

    public String getTempPath() {
        return this.tempPath;
    }

    public String getPercentText() {
        return CacheUtils.formatPercent(this.percent);
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public int getState() {
        return this.state;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public int getType() {
        return this.type;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isIdle() {
        // Idle means state 0, the value a new item starts with and reset restores.
        return this.state == 0;
    }

    public boolean isCompletedState() {
        // Only states 6 and 10 count as completed.
        return this.state == 6 || this.state == 10;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public boolean isActiveState() {
        // Only states -1 and 1 count as active, and isRunning includes both.
        return this.state == -1 || this.state == 1;
    }

    public boolean isSingleType() {
        return this.type == 1;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isRunning() {
        // True for 3 and 2 plus the active states -1 and 1; any other code, such as 6, 10 or 11,
        // returns false.
        return this.state == 3 || this.state == 2 || this.isActiveState();
    }

    public boolean isFailedState() {
        return this.state == 11;
    }

    /**
     * Clears ids, progress, counters and paths. url, coverName, mediaUrl, playUrl, totalSize,
     * ratio, sourceType, sequence, progressStep and the selected, finished and paused flags keep
     * their values.
     */
    public void reset() {
        taskId = 0L;
        tempPath = null;
        retryCount = 0;
        type = 0;
        state = 0;
        extraInfo = null;
        speed = 0.0f;
        percent = 0.0f;
        downloadSize = 0L;
        startTime = 0L;
        // The path, cover and title fields become empty strings rather than null, while tempPath
        // and extraInfo above become null.
        filePath = "";
        localFile = "";
        coverUrl = "";
        coverPath = "";
        title = "";
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setProgressStep(int progressStep) {
        this.progressStep = progressStep;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Object clone() {
        // Builds a fresh item through the one-argument constructor and copies fields one at a
        // time. Fields not copied, such as mediaUrl, playUrl, totalSize, ratio, sourceType,
        // extraInfo, selected, finished, paused, sequence and progressStep, take their defaults in
        // the copy.
        VideoTaskItem item = new VideoTaskItem(url);
        item.setTaskId(taskId);
        item.setState(state);
        item.setTempPath(tempPath);
        item.setRetryCount(retryCount);
        item.setType(type);
        item.setPercent(percent);
        item.setDownloadSize(downloadSize);
        item.setSpeed(speed);
        item.setStartTime(startTime);
        item.setCoverName(coverName);
        item.setLocalFile(localFile);
        item.setFilePath(filePath);
        item.setCoverUrl(coverUrl);
        item.setCoverPath(coverPath);
        item.setTitle(title);
        return item;
    }

    @Override
    public boolean equals(Object other) {
        // Compares urls only. this.url must be non-null or the call throws, while a null url on
        // the other item simply yields false.
        if (other != null && other instanceof VideoTaskItem) {
            String taskUrl = ((VideoTaskItem) other).getUrl();
            return this.url.equals(taskUrl);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the url alone, consistent with equals; a null url makes this throw.
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return "VideoTaskItem[Url=" + this.url + ", Type=" + this.type + ", Percent=" + this.percent + ", DownloadSize=" + this.downloadSize + ", State=" + this.state + ", FilePath=" + this.filePath + ", LocalFile=" + this.localFile + ", CoverUrl=" + this.coverUrl + ", CoverPath=" + this.coverPath + ", Title=" + this.title + "]";
    }
}
