/*
 * Holds one detected downloadable resource (its url, file name, extension, numeric size, display
 * size and an m3u8 flag) and carries it across Android Parcels. writeToParcel and the Parcel
 * constructor must read and write the six fields in the same order, and CREATOR is the entry point
 * Android uses to rebuild instances. The url, name and extension are fixed at construction, while
 * both size fields can be replaced later through setters. equals, hashCode and toString cover all
 * six fields, so changing a size also changes equality and hash.
 */
package com.app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class DetectedResource implements Parcelable {

    private final String url;

    private final String fileName;

    private final String fileExtension;

    /**
     * Mutable together with size; nothing here keeps the two sizes in step, so each setter updates
     * only its own field.
     */
    private long sizeLong;

    private String size;

    private boolean isM3u8;
    /**
     * Android looks up this static field by name to rebuild DetectedResource objects from a
     * Parcel.
     */
    public static final DetectedResource.DetectedResourceCreator CREATOR = new DetectedResource.DetectedResourceCreator((DefaultConstructorMarker)null);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.url);
        parcel.writeString(this.fileName);
        parcel.writeString(this.fileExtension);
        parcel.writeLong(this.sizeLong);
        parcel.writeString(this.size);
        // The boolean goes out as an int, 1 for true and 0 for false, and the Parcel constructor
        // reads it back in the same slot.
        parcel.writeInt((int)(this.isM3u8 ? 1 : 0));
    }

    public DetectedResource(String url, String fileName, String fileExtension, long sizeLong, String size, boolean isM3u8) {
        super();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(fileExtension, "fileExtension");
        Intrinsics.checkNotNullParameter(size, "size");
        this.url = url;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.sizeLong = sizeLong;
        this.size = size;
        this.isM3u8 = isM3u8;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side would put
     * strings and the long into the wrong fields.
     */
    public DetectedResource(Parcel parcel) {
        super();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String url = parcel.readString();
        // Each string read back is checked for null, so a parcel holding a null url, name,
        // extension or size is rejected here rather than producing a half-filled object.
        Intrinsics.checkNotNull(url);
        String fileName = parcel.readString();
        Intrinsics.checkNotNull(fileName);
        String fileExtension = parcel.readString();
        Intrinsics.checkNotNull(fileExtension);
        long sizeLong = parcel.readLong();
        String size = parcel.readString();
        Intrinsics.checkNotNull(size);
        this.url = url;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.sizeLong = sizeLong;
        this.size = size;
        // Only an exact 1 sets the flag; any other value leaves the field at its default false.
        if (parcel.readInt() == 1) {
            this.isM3u8 = true;
        }
    }

    public final String getFileExtension() {
        return this.fileExtension;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getSize() {
        return this.size;
    }

    public final void setSize(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.size = value;
    }

    public final long getSizeLong() {
        return this.sizeLong;
    }

    public final boolean isM3u8() {
        return this.isM3u8;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setSizeLong(long value) {
        this.sizeLong = value;
    }

    /**
     * Compares all six fields, including the mutable sizes, so an object held in a hash-based set
     * or map stops matching its old entry once setSize or setSizeLong is called.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DetectedResource)) {
            return false;
        } else {
            DetectedResource that = (DetectedResource)other;
            if (!Intrinsics.areEqual(this.url, that.url)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fileName, that.fileName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fileExtension, that.fileExtension)) {
                return false;
            } else if (this.sizeLong != that.sizeLong) {
                return false;
            } else if (!Intrinsics.areEqual(this.size, that.size)) {
                return false;
            } else {
                return this.isM3u8 == that.isM3u8;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in with the usual multiplier 31, url first and the flag last, adding 1
        // for m3u8 and 0 otherwise, in the same field order that equals uses.
        int result = this.url.hashCode();
        result = (result * 31 + this.fileName.hashCode()) * 31;
        return ((((result + this.fileExtension.hashCode()) * 31 + Long.hashCode(this.sizeLong)) * 31 + this.size.hashCode()) * 31) + (this.isM3u8 ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DetectedResource(url=" + this.url + ", fileName=" + this.fileName + ", fileExtension=" + this.fileExtension + ", sizeLong=" + this.sizeLong + ", size=" + this.size + ", isM3u8=" + this.isM3u8 + ")";
    }

    public static final class DetectedResourceCreator implements Parcelable.Creator<DetectedResource> {

        private DetectedResourceCreator() {
        }

        /**
         * The marker argument is ignored; this constructor only forwards to the private one so
         * CREATOR can be built.
         */
        public DetectedResourceCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public DetectedResource createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new DetectedResource(parcel);
        }

        @Override
        public DetectedResource[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null, as the
            // Parcelable.Creator contract expects.
            return new DetectedResource[size];
        }

    }
}
