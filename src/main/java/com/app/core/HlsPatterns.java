/*
 * Holds precompiled regular expressions that pull values out of HLS playlist tags and attributes;
 * group 1 of each carries the value.
 */
package com.app.core;

import java.util.regex.Pattern;

public class HlsPatterns {
    public static final Pattern BYTE_RANGE;
    public static final Pattern EXTINF_DURATION;
    public static final Pattern IV;
    public static final Pattern KEY_FORMAT;
    public static final Pattern MEDIA_SEQUENCE;
    public static final Pattern METHOD;
    public static final Pattern TARGET_DURATION;
    public static final Pattern URI;
    public static final Pattern VERSION;

    static {
        TARGET_DURATION = Pattern.compile("#EXT-X-TARGETDURATION:(\\d+)\\b");
        EXTINF_DURATION = Pattern.compile("#EXTINF:([\\d\\.]+)\\b");
        VERSION = Pattern.compile("#EXT-X-VERSION:(\\d+)\\b");
        MEDIA_SEQUENCE = Pattern.compile("#EXT-X-MEDIA-SEQUENCE:(\\d+)\\b");
        // The method must be followed by a comma or the end of input, so METHOD=AES-128,URI=...
        // yields AES-128.
        METHOD = Pattern.compile("METHOD=(NONE|AES-128|SAMPLE-AES|SAMPLE-AES-CENC|SAMPLE-AES-CTR)\\s*(,|$)");
        KEY_FORMAT = Pattern.compile("KEYFORMAT=\"(.+?)\"");
        URI = Pattern.compile("URI=\"(.+?)\"");
        IV = Pattern.compile("IV=([^,.*]+)");
        // BYTERANGE="1024@0" captures 1024@0; the @offset part is optional.
        BYTE_RANGE = Pattern.compile("BYTERANGE=\"(\\d+(?:@\\d+)?)\\b\"");
    }
}
