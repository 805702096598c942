/*
 * Holds one VideoTaskItem in a final field set by the constructor.
 */
package com.app.core;

public final class VideoTaskHolder2 {
    private final VideoTaskItem videoTaskItem;

    public VideoTaskHolder2(VideoTaskItem videoTaskItem) {
        this.videoTaskItem = videoTaskItem;
    }
}
