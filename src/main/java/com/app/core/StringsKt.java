/*
 * Each method is a static forwarder. The $default forms work out every defaulted argument from the
 * mask before the call, so a set bit wins over whatever value the caller passed in that position.
 */
package com.app.core;

/**
 * The Kotlin text functions the app's classes call, under the names they call them by; each hands
 * on to kotlin.text.StringsKt. The $default forms take Kotlin's mask of defaulted arguments (bit
 * k stands for the k-th argument after the receiver).
 */
public class StringsKt {
    /**
     * Package-private, so StringFunctions in this package can extend the class while code in other
     * packages cannot create an instance.
     */
    StringsKt() {
    }

    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase) {
        return kotlin.text.StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static int indexOf$default(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        // Bit 2 resets startIndex to 0 and bit 4 resets ignoreCase to false; with a mask of 6,
        // indexOf("aXa", "a", 2, true) searches from 0 and returns 0.
        return indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static int lastIndexOf$default(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object unused) {
        // When bit 2 is set, the backward search starts at the last index, text.length() - 1, so
        // the whole text is scanned; for "abcabc" and "bc" the result is 4.
        return kotlin.text.StringsKt.lastIndexOf(text, string, (mask & 2) != 0 ? text.length() - 1 : startIndex,
                (mask & 4) != 0 ? false : ignoreCase);
    }

    public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        // Only the ignoreCase bit (4) is read here, because oldValue and newValue are always taken
        // as passed.
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, (mask & 4) != 0 ? false : ignoreCase);
    }

    public static boolean startsWith$default(String text, String prefix, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.startsWith(text, prefix, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static boolean contains$default(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.contains(text, other, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static java.util.List<String> split$default(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask, Object unused) {
        // Bit 4 makes the limit 0, which means no limit; splitting "a,b,,c" on "," with a mask of
        // 6 gives a, b, an empty part and c, so empty parts are kept.
        return kotlin.text.StringsKt.split(text, delimiters, (mask & 2) != 0 ? false : ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }

    public static Integer toIntOrNull(String text) {
        // Returns null instead of throwing when the text is not a valid Int, for example "12a" or
        // a number beyond Int range.
        return kotlin.text.StringsKt.toIntOrNull(text);
    }

    public static String trimEnd(String text, char... chars) {
        return kotlin.text.StringsKt.trimEnd(text, chars);
    }
}
