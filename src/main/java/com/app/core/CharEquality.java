/*
 * Compares two chars either exactly or ignoring case.
 */
package com.app.core;

class CharEquality extends CharJvmUtils {

    public static final boolean charsMatch(char a, char b, boolean caseInsensitive) {
        if (a == b) {
            return true;
        }
        if (!caseInsensitive) {
            return false;
        }
        // at this point, we're ignoring case
        char aUpper = Character.toUpperCase(a);
        char bUpper = Character.toUpperCase(b);
        if (aUpper == bUpper) {
            return true;
        }
        // Some chars have different uppercase forms but the same lowercase. The ohm sign U+2126
        // uppercases to itself while small omega uppercases to U+03A9, yet both lowercase to
        // U+03C9.
        if (Character.toLowerCase(aUpper) == Character.toLowerCase(bUpper)) {
            return true;
        }
        return false;
    }
}
