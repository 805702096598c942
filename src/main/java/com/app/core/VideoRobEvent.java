package com.app.core;

import java.util.ArrayList;

/** Posted with the resources the Instagram bridge found in one post. */
public final class VideoRobEvent {

    private final InstagramBridge task;
    private final ArrayList<DetectedResource> items;

    public VideoRobEvent(InstagramBridge task, ArrayList<DetectedResource> items) {
        this.task = task;
        this.items = items;
    }

    public final InstagramBridge getTask() {
        return task;
    }

    public final ArrayList<DetectedResource> getItems() {
        return items;
    }
}
