package com.app.core;

/** Posted on each step of an M3U8 task's merge, for the list to redraw the task's row. */
public final class M3u8MergeEvent {
    private final VideoTaskItem videoTaskItem;

    public M3u8MergeEvent(VideoTaskItem videoTaskItem) {
        this.videoTaskItem = videoTaskItem;
    }

    public VideoTaskItem getVideoTaskItem() {
        return videoTaskItem;
    }
}
