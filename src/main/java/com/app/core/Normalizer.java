/*
 * String helpers that turn null into an empty string and lowercase with fixed English locale
 * rules, then trim.
 */
package com.app.core;

import java.util.Locale;

public final class Normalizer {

    public static String toLowerCaseEnglish(String s) {
        return s != null ? s.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String normalize(String value) {
        return toLowerCaseEnglish(value).trim();
    }
}
