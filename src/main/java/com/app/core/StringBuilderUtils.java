/*
 * Static helpers that edit or compare StringBuilder contents: replacing the first match, comparing
 * with a String char by char, stripping leading and trailing space characters, and copying a range
 * out. Only replaceFirst and trimSpaces change the builder passed in; substring works on a copy.
 */
package com.app.core;

import java.util.Collection;
import java.util.Iterator;

public final class StringBuilderUtils {
    /**
     * Replace the first occurrence of a string.
     *
     * @param builder The string builder.
     * @param toReplace The text to replace.
     * @param replacement Replacement for the replaced text.
     */
    public static final void replaceFirst(StringBuilder builder, String toReplace, String replacement) {
        l51.OooO0o(builder, "<this>");
        l51.OooO0o(toReplace, "toReplace");
        l51.OooO0o(replacement, "replacement");
        String str = toReplace;
        // Example: "abcabc" with "bc" and "X" gives index 1, so chars 1 to 3 become "X", giving
        // "aXabc"; with no match the builder is left unchanged.
        int indexOf = builder.indexOf(str);
        if (indexOf >= 0) {
            builder.replace(indexOf, str.length() + indexOf, replacement);
        }
    }


    public static final boolean contentEquals(StringBuilder builder, String equal) {
        l51.OooO0o(builder, "<this>");
        l51.OooO0o(equal, "equal");
        // Starts true; only a length difference or the first differing char sets it false.
        boolean result = true;
        if (builder.length() != equal.length()) {
            result = false;
        } else {
            Iterable intRange = yi2.OooO0oo(0, builder.length());
            if ((intRange instanceof Collection) && ((Collection) intRange).isEmpty()) {
                result = true;
            } else {
                Iterator it = intRange.iterator();
                while (true) {
                    boolean hasNext = it.hasNext();
                    if (!hasNext) {
                        break;
                    }
                    int nextInt = ((a41) it).nextInt();
                    boolean mismatch = builder.charAt(nextInt) != equal.charAt(nextInt);
                    if (mismatch) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public static void trimSpaces(StringBuilder stringBuilder) {
        l51.OooO0o(stringBuilder, "<this>");
        //删除 StringBuilder 字符串中首部的空格
        while (stringBuilder.indexOf(" ") == 0) {
            stringBuilder.replace(0, 1, "");
        }
        //删除 StringBuilder 字符串尾部的空格
        while (stringBuilder.lastIndexOf(" ") == stringBuilder.length() - 1 && stringBuilder.length() > 0) {
            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
        }
    }

    public static final StringBuilder substring(StringBuilder sub, int startIndex, int endSize) {
        l51.OooO0o(sub, "<this>");
        StringBuilder result = new StringBuilder(sub);
        // The tail is cut before the head so endSize still indexes the original text: "abcdef"
        // with 1 and 4 gives "abcd", then "bcd".
        result.replace(endSize, sub.length(), "");
        result.replace(0, startIndex, "");
        return result;
    }
}
