/*
 * Wraps one video task item in an immutable holder, passing it to a parameter check before storing
 * it.
 */
package com.app.core;

public final class VideoTaskHolder {

    private final VideoTaskItem videoTaskItem;

    public VideoTaskHolder(VideoTaskItem videoTaskItem) {
        Intrinsics.checkNotNullParameter(videoTaskItem, "videoTaskItem");
        this.videoTaskItem = videoTaskItem;
    }

    public final VideoTaskItem getVideoTaskItem() {
        return videoTaskItem;
    }
}
