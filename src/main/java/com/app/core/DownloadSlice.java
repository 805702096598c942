/*
 * Mutable holder for two int offsets and three long time values (event, last event and down time),
 * each read and written through a plain getter and setter. Nothing is validated or derived from
 * another field, and the class keeps no other state.
 */
package com.app.core;

public final class DownloadSlice {
    private int offsetX;
    private int offsetY;
    private long eventTime;
    private long lastEventTime;
    private long downTime;

    public final long getDownTime() {
        return this.downTime;
    }

    public final void setDownTime(long value) {
        this.downTime = value;
    }

    public final long getEventTime() {
        return this.eventTime;
    }

    public final void setEventTime(long value) {
        this.eventTime = value;
    }

    public final long getLastEventTime() {
        return this.lastEventTime;
    }

    public final void setLastEventTime(long value) {
        this.lastEventTime = value;
    }

    public final int getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(int value) {
        this.offsetX = value;
    }

    public final int getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(int value) {
        this.offsetY = value;
    }
}
