package com.app.core;

/**
 * Constants for HLS streaming
 */
public class HlsConstants {
    /**
     * M3U8 file type identifier
     */
    public static String m3u8Type = "m3u8";
}
