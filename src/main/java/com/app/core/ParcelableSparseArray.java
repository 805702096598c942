/*
 * Makes a SparseArray of Parcelable values able to cross a Parcel. writeToParcel flattens the
 * array into a key array and a value array, and the Parcel constructor rebuilds the entries from
 * them. CREATOR sends both creation paths to that constructor, with or without a class loader.
 */
package com.app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public class ParcelableSparseArray extends SparseArray<Parcelable> implements Parcelable {


    /**
     * Default constructor.
     */
    public ParcelableSparseArray() {}


    @Override
    public int describeContents() {
        // Returns 0, so the array reports no special contents such as file descriptors.
        return 0;
    }

    /*
     * Writes the size, then all keys, then all values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = this.size();
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        // Index i gives a matching key and value, so keys[i] and values[i] stay paired.
        for (int i = 0; i < size; i++) {
            keys[i] = this.keyAt(i);
            values[i] = this.valueAt(i);
        }

        dest.writeInt(size);
        dest.writeIntArray(keys);
        dest.writeParcelableArray(values, flags);
    }

    /* Reads back the layout written by writeToParcel.
     */
    public ParcelableSparseArray(Parcel source, ClassLoader loader) {
        // The size is read first because the key array must be allocated at the written length
        // before readIntArray fills it.
        int size = source.readInt();
        int keys[] = new int[size];
        source.readIntArray(keys);

        Parcelable[] values = source.readParcelableArray(loader);
        for (int i = 0; i < size; i++) {
            // Pairs are restored by index, for example keys {3, 7} with values {a, b} give entries
            // 3 to a and 7 to b.
            this.put(keys[i], values[i]);
        }
    }

    /**
     * Being a ClassLoaderCreator, it receives a loader from Parcel when one is supplied and passes
     * it on for reading the values.
     */
    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR =
            new ClassLoaderCreator<ParcelableSparseArray>() {
                @Override
                public ParcelableSparseArray createFromParcel(Parcel source) {
                    // Without a loader argument, null is passed through to the constructor.
                    return new ParcelableSparseArray(source, null);
                }

                @Override
                public ParcelableSparseArray createFromParcel(Parcel source, ClassLoader loader) {
                    return new ParcelableSparseArray(source, loader);
                }

                @Override
                public ParcelableSparseArray[] newArray(int size) {
                    return new ParcelableSparseArray[size];
                }

            };

}
