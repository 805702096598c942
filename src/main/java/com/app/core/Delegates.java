/*
 * Static pass-throughs that forward each call unchanged to RuntimeInfo or SystemPropertyParser,
 * giving one entry point for reading keyed settings with defaults and bounds. No method adds logic
 * of its own, so defaults, range limits and parse failures are decided entirely by the target.
 */
package com.app.core;

public final class Delegates {
    /**
     * Returns the processor count reported by RuntimeInfo, not a fixed constant.
     */
    public static final int getDefaultIntValue() {
        return RuntimeInfo.getAvailableProcessors();
    }

    /**
     * minValue and maxValue pass through as given; SystemPropertyParser decides how out-of-range
     * or unparseable values are treated.
     */
    public static final int parseIntOrDefault(String key, int defaultValue, int minValue, int maxValue) {
        return SystemPropertyParser.parseIntOrDefault(key, defaultValue, minValue, maxValue);
    }

    public static final long parseLongOrDefault(String key, long defaultValue, long minValue, long maxValue) {
        return SystemPropertyParser.parseLongOrDefault(key, defaultValue, minValue, maxValue);
    }

    public static final String getStringValue(String key) {
        return RuntimeInfo.getSystemProperty(key);
    }

    public static final boolean parseBooleanOrDefault(String key, boolean defaultValue) {
        return SystemPropertyParser.parseBooleanOrDefault(key, defaultValue);
    }

    public static final String getStringOrDefault(String key, String defaultValue) {
        return SystemPropertyParser.getStringOrDefault(key, defaultValue);
    }

    /**
     * Forwards mask and marker untouched along with the other arguments.
     */
    public static int parseIntOrDefault$default(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return SystemPropertyParser.parseIntOrDefault$default(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static long parseLongOrDefault$default(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return SystemPropertyParser.parseLongOrDefault$default(key, defaultValue, minValue, maxValue, mask, marker);
    }
}
