package com.app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats one log line from a pattern: {d} the time, {l} the level letter, {t} the tag, {m} the
 * message.
 */
public class LogFormatter {
    private final String pattern;

    public LogFormatter(String pattern) {
        this.pattern = pattern;
    }

    public CharSequence format(long timeMillis, int level, String tag, String msg) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
        String letter = level >= 2 && level <= 7 ? String.valueOf("VDIWEA".charAt(level - 2)) : String.valueOf(level);
        return pattern.replace("{d}", date).replace("{l}", letter).replace("{t}", String.valueOf(tag)).replace("{m}", String.valueOf(msg));
    }
}
