/*
 * Base listener for channel events that each carry a VideoTaskItem; all eleven callbacks do
 * nothing here, so a subclass overrides only the events it needs and keeps no-ops for the rest.
 */
package com.app.core;

public class ChannelCallbacks {
    public void onOpen(VideoTaskItem videoTaskItem) {

    }

    public void onClose(VideoTaskItem videoTaskItem) {

    }

    public void onData(VideoTaskItem videoTaskItem) {

    }

    public void onError(VideoTaskItem videoTaskItem) {

    }

    public void onPing(VideoTaskItem videoTaskItem) {

    }

    public void onPong(VideoTaskItem videoTaskItem) {

    }

    public void onHeaders(VideoTaskItem videoTaskItem) {

    }

    public void onReset(VideoTaskItem videoTaskItem) {

    }

    public void onFlush(VideoTaskItem videoTaskItem) {

    }

    public void onAck(VideoTaskItem videoTaskItem) {

    }

    public void onSettings(VideoTaskItem videoTaskItem) {

    }
}
