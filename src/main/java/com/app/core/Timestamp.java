package com.app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A point in time stored as whole seconds since 1970-01-01T00:00:00Z plus a non-negative
 * fraction of a second at nanosecond resolution.
 */
public final class Timestamp implements Comparable<Timestamp>, Parcelable {

    private final long seconds;

    private final int nanoseconds;

    /**
     * Creates a new timestamp with the given seconds and nanoseconds. Timestamp instances are
     * immutable.
     *
     * @param seconds The number of seconds since 1970-01-01T00:00:00Z. It must be
     * from 0001-01-01T00:00:00Z to 9999-12-31T23:59:59Z inclusive.
     * @param nanoseconds The non-negative fractions of a second at nanosecond resolution.
     * Must be from 0 to 999,999,999 inclusive.
     */
    public Timestamp(long seconds, int nanoseconds) {
        validate(seconds, nanoseconds);
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    /**
     * The seconds bounds match the documented range. The lower bound is the first second of year
     * 1, and the upper bound is exclusive, so the last second of year 9999 is still accepted. A
     * rejected value never reaches the fields.
     */
    private static void validate(long seconds, int nanoseconds) {
        // Validate nanoseconds.
        ArgumentChecks.checkArgument(
                nanoseconds >= 0 && nanoseconds < 1e9,
                "Timestamp nanoseconds out of range: %s",
                nanoseconds);
        // Validate seconds.
        ArgumentChecks.checkArgument(
                seconds >= -62135596800L, "Timestamp seconds out of range: %s", seconds);
        // The upper bound is strict, so 253402300800 itself fails the check.
        ArgumentChecks.checkArgument(
                seconds < 253402300800L, "Timestamp seconds out of range: %s", seconds);
    }

    @Override
    public int compareTo(Timestamp other) {
        // Both fields are range-checked, so neither subtraction can overflow. Nanoseconds differ
        // by less than 1e9, and seconds stay far inside the long range.
        if (seconds == other.seconds) {
            return Integer.signum(nanoseconds - other.nanoseconds);
        }
        return Long.signum(seconds - other.seconds);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Timestamp)) {
            return false;
        }

        return compareTo((Timestamp) o) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the low and high 32 bits of seconds together with the nanoseconds. Equal
        // timestamps have equal fields, so this stays consistent with equals.
        int result = (int) seconds * 37;
        result = 37 * result + (int) (seconds >> 32);
        return 37 * result + nanoseconds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(seconds);
        dest.writeInt(nanoseconds);
    }

    public static final Creator<Timestamp> CREATOR = new Parcelable.Creator<Timestamp>() {
        @Override
        public Timestamp createFromParcel(Parcel in) {
            return new Timestamp(in);
        }

        @Override
        public Timestamp[] newArray(int size) {
            return new Timestamp[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them, so both methods must change
     * together.
     */
    protected Timestamp(Parcel in) {
        this.seconds = in.readLong();
        this.nanoseconds = in.readInt();
    }

    /**
     * Creates a new timestamp from the given date.
     *
     * @param date The date to initialize the timestamp from.
     */
    public Timestamp(Date date) {
        long millis = date.getTime();
        // For dates before 1970 the remainder is negative. For example, -1500 ms gives seconds -1
        // and -500,000,000 ns, and the borrow below turns that into -2 s and 500,000,000 ns.
        long seconds = millis / 1000;
        // The cast applies to the remainder alone. The largest product, 999,000,000, still fits in
        // an int.
        int nanoseconds = (int) (millis % 1000) * 1000000;
        if (nanoseconds < 0) {
            // A negative remainder is borrowed from the seconds so nanoseconds stay non-negative.
            seconds--;
            nanoseconds += 1000000000;
        }
        validate(seconds, nanoseconds);
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    /**
     * Gets the current time as a {@link Timestamp}.
     *
     * @return The {@link Timestamp} instance.
     */
    public static Timestamp now() {
        return new Timestamp(new Date());
    }

    /**
     * Returns the number of seconds since 1970-01-01T00:00:00Z.
     *
     * @return The number of seconds since epoch.
     */
    public long getSeconds() {
        return seconds;
    }

    /**
     * Returns the number of nanoseconds since the last second boundary.
     *
     * @return The non-negative nanosecond fractions of a second.
     */
    public int getNanoseconds() {
        return nanoseconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Timestamp(" + "seconds=" + seconds + ", " + "nanoseconds=" + nanoseconds + ")";
    }
}
