/*
 * Holds up to ten int values by index, plus one bitmask recording which indexes were ever set and
 * two masks holding bits 0 and 1 of each index's flag argument. Readers check the set mask before
 * trusting a slot.
 */
package com.app.core;

public final class BitFlagArray {

    private int setMask;

    private final int[] values = new int[10];

    private int firstFlagMask;

    private int secondFlagMask;

    public BitFlagArray set(int i, int i2, int i3) {
        int[] iArr = this.values;
        // Indexes of ten or more are ignored silently, and the call still returns this for
        // chaining.
        if (i >= iArr.length) {
            return this;
        }
        int i4 = 1 << i;
        this.setMask |= i4;
        if ((i2 & 1) != 0) {
            this.firstFlagMask |= i4;
        } else {
            this.firstFlagMask &= ~i4;
        }
        if ((i2 & 2) != 0) {
            this.secondFlagMask |= i4;
        } else {
            this.secondFlagMask &= ~i4;
        }
        iArr[i] = i3;
        return this;
    }

    public int valueAt(int i) {
        return this.values[i];
    }

    int peekSecond() {
        if ((this.setMask & 2) != 0) {
            return this.values[1];
        }
        return -1;
    }

    int valueOr(int i) {
        // 32 is 1 << 5, so slot 5 is read only after it has been set.
        return (this.setMask & 32) != 0 ? this.values[5] : i;
    }

    public boolean isSet(int i) {
        return ((1 << i) & this.setMask) != 0;
    }

    int count() {
        return Integer.bitCount(this.setMask);
    }
}
