/*
 * Carries a code, title, level and count across process or component boundaries through an Android
 * Parcel. CREATOR is the static field the platform looks up to rebuild instances and arrays.
 */
package com.app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableConfig implements Parcelable {

    private int code;
    private String title;
    private int level;
    private int count;

    public static final Creator CREATOR = new Creator(null);

    public ParcelableConfig() {

    }

    public int getCount() {
        return this.count;
    }

    public int getCode() {
        return this.code;
    }

    public String getTitle() {
        return this.title;
    }

    public int getLevel() {
        return this.level;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flag) {
        // Throws on a null parcel before anything is written.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.code);
        parcel.writeInt(this.level);
        // writeString accepts a null title, and readString later returns it as null.
        parcel.writeString(this.title);
        parcel.writeInt(this.count);
    }

    /**
     * Reads must follow the same order as writeToParcel (code, level, title, count), not the order
     * the fields are declared in. For example, writing (7, 2, "a", 5) reads back as code 7, level
     * 2, title "a", count 5. Changing the order on only one side would misread every field after
     * the change.
     */
    public ParcelableConfig(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.code = parcel.readInt();
        this.level = parcel.readInt();
        this.title = parcel.readString();
        this.count = parcel.readInt();
    }

    public static final class Creator implements Parcelable.Creator<ParcelableConfig> {
        public ParcelableConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ParcelableConfig(parcel);
        }

        private Creator() {
        }

        /**
         * The marker argument is ignored; this constructor only forwards to the private one.
         */
        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns an array of the requested size filled with nulls, for the platform to populate.
         */
        public ParcelableConfig[] newArray(int size) {
            return new ParcelableConfig[size];
        }
    }
}
