package com.app.core;

/**
 * Header names and values of the Instagram API requests (InstagramStoriesExtractor), in pairs:
 * name 1 with value 2, 3 with 4, ... and 13, the cookie header's name. They are the headers, in
 * the same order, that InstagramHighlightParser writes out for its query.
 */
public final class Constants2 {
    private Constants2() {
    }

    public static String getConst1() {
        return "Accept-Encoding";
    }

    public static String getConst2() {
        return "gzip, deflate, br";
    }

    public static String getConst3() {
        return "Accept-Language";
    }

    public static String getConst4() {
        return "en-GB,en-US;q=0.8,en;q=0.6";
    }

    public static String getConst5() {
        return "User-Agent";
    }

    public static String getConst6() {
        return "Mozilla/5.0 (iPhone; CPU iPhone OS 11_4_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15G77 Instagram 60.0.0.12.77 (iPhone10,6; iOS 11_4_1; ru_RU; ru-RU; scale=3.00; gamut=wide; 1125x2436)";
    }

    public static String getConst7() {
        return "Accept";
    }

    public static String getConst8() {
        return "*/*";
    }

    public static String getConst9() {
        return "Referer";
    }

    public static String getConst10() {
        return "https://www.instagram.com/";
    }

    public static String getConst11() {
        return "authority";
    }

    public static String getConst12() {
        return "i.instagram.com/";
    }

    public static String getConst13() {
        return "Cookie";
    }
}
