package com.app.core;

/**
 * The Kotlin text functions some callers name without "$default" (same mask of defaulted
 * arguments as in StringsKt); they hand on to kotlin.text.StringsKt through StringsKt.
 */
public final class StringFunctions extends StringsKt {
    private StringFunctions() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object unused) {
        return startsWith$default(text, prefix, ignoreCase, mask, unused);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.endsWith(text, suffix, (mask & 2) != 0 ? false : ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return replace$default(text, oldValue, newValue, ignoreCase, mask, unused);
    }

    public static boolean contains(CharSequence text, char c, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.contains(text, c, (mask & 2) != 0 ? false : ignoreCase);
    }
}
