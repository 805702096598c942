/*
 * Number backed by its unparsed text: each conversion parses the string on demand, while equality
 * and hashing compare the raw text, so "1" and "1.0" are unequal.
 */
package com.app.core;

import java.math.BigDecimal;

public final class LenientNumber extends Number {
    private final String value;

    public LenientNumber(String str) {
        this.value = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LenientNumber)) {
            return false;
        }
        LenientNumber lenientNumber = (LenientNumber) obj;
        String str = this.value;
        String str2 = lenientNumber.value;
        return str == str2 || str.equals(str2);
    }

    @Override // java.lang.Number
    public double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override // java.lang.Number
    public float floatValue() {
        return Float.parseFloat(this.value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    @Override // java.lang.Number
    public int intValue() {
        // Widens step by step: int parse, then long cast to int ("4294967297" gives 1), then
        // BigDecimal for fractions or exponents ("2.5" gives 2).
        try {
            return Integer.parseInt(this.value);
        } catch (NumberFormatException unused) {
            try {
                return (int) Long.parseLong(this.value);
            } catch (NumberFormatException unused2) {
                return new BigDecimal(this.value).intValue();
            }
        }
    }

    @Override // java.lang.Number
    public long longValue() {
        try {
            return Long.parseLong(this.value);
        } catch (NumberFormatException unused) {
            // BigDecimal covers fractional or exponent text such as "1e3", giving 1000;
            // non-numeric text still throws NumberFormatException.
            return new BigDecimal(this.value).longValue();
        }
    }

    public String toString() {
        return this.value;
    }
}
