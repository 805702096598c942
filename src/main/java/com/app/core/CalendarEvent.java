package com.app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable event record.
 */
public final class CalendarEvent implements Parcelable, TimestampSource {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field must change both methods together, or every later field is read
     * misaligned.
     */
    protected CalendarEvent(Parcel inp) {
        // These defaults are overwritten by the reads below. They only mirror the no-argument
        // constructor.
        startOffset = -1;
        endOffset = -1;
        eventId = inp.readInt();
        subject = inp.readString();
        category = inp.readString();
        title = inp.readString();
        name = inp.readString();
        startOffset = inp.readInt();
        endOffset = inp.readInt();
        timestamp = inp.readLong();
        priority = inp.readInt();
        location = inp.readString();
        description = inp.readString();
        color = inp.readInt();
        kind = inp.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content mask is zero.
        return 0;
    }

    /**
     * This order is the wire order that the Parcel constructor reads back. Keep the two in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeString(subject);
        dest.writeString(category);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeInt(startOffset);
        dest.writeInt(endOffset);
        dest.writeLong(timestamp);
        dest.writeInt(priority);
        dest.writeString(location);
        dest.writeString(description);
        dest.writeInt(color);
        dest.writeInt(kind);
    }

    /**
     * Required by Parcelable. Android looks up this public static field by name to recreate
     * instances from a Parcel.
     */
    public static final Creator<CalendarEvent> CREATOR = new Creator<CalendarEvent>() {
        @Override
        public CalendarEvent createFromParcel(Parcel source) {
            return new CalendarEvent(source);
        }

        @Override
        public CalendarEvent[] newArray(int size) {
            // Returns an array of nulls for the unmarshalling side to fill.
            return new CalendarEvent[size];
        }
    };

    /**
     * Marks both offsets unset with -1. Every other field keeps its Java default of 0 or null.
     */
    public CalendarEvent() {
        startOffset = -1;
        endOffset = -1;
    }

    private int eventId;

    private String subject;

    private String category;

    private String title;

    private String name;

    /**
     * Start offset, -1 when unset.
     */
    private int startOffset;

    /**
     * End offset, -1 when unset.
     */
    private int endOffset;

    private long timestamp;

    private int priority;

    private String location;

    private String description;

    private int color;

    private int kind;

    public int getEventId() {
        return eventId;
    }

    /**
     * @param eventId
     *            the event id to set
     */
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    /**
     * @return the priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @param priority
     *            the priority to set
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * @return the kind
     */
    public int getKind() {
        return kind;
    }

    /**
     * @param kind
     *            the kind to set
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location
     *            the location to set
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category
     *            the category to set
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return the color
     */
    public int getColor() {
        return color;
    }

    /**
     * @param color
     *            the color to set
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject
     *            the subject to set
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return true if event kind==1
     */
    public boolean isKindOne() {
        return kind == 1;
    }

    /**
     * @return true if event kind==2
     */
    public boolean isKindTwo() {
        return kind == 2;
    }

    /**
     * Returns the same single timestamp field as getTimestamp.
     */
    public long getTimestamp2() {
        return timestamp;
    }

    /**
     * Each factory copies only name, subject, title and kind from another record. Offsets stay -1 and all other fields
     * keep their defaults.
     */
    public static final class Companion {

        public final CalendarEvent fromEvent(CalendarEvent event) {
            CalendarEvent qm = new CalendarEvent();
            qm.setName(event.getName());
            qm.setSubject(event.getSubject());
            qm.setTitle(event.getTitle());
            qm.setKind(event.getKind());
            return qm;
        }

        /**
         * Same copy as fromEvent.
         */
        public final CalendarEvent fromEntry(final CalendarEvent event) {
            CalendarEvent qm = new CalendarEvent();
            qm.setName(event.getName());
            qm.setSubject(event.getSubject());
            qm.setTitle(event.getTitle());
            qm.setKind(event.getKind());
            return qm;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored. It only reaches the private constructor for the shared
         * instance below.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Single shared instance through which callers reach the factory methods.
     */
    public static final CalendarEvent.Companion Companion = new CalendarEvent.Companion((DefaultConstructorMarker)null);

}
