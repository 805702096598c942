/*
 * Turns M3U8 text into an M3u8ExtraInfoBean. fetchInfo reads an opened connection, resolves each
 * non-tag line against the connection's URL, and recurses into the first variant of a master
 * playlist. saveInfo writes a bean's segments to remote.m3u8, and readFile parses such a file back
 * without resolving anything.
 */
package com.app.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads M3U8 playlists: a media playlist gives its segments' absolute URLs in order; a master
 * playlist (#EXT-X-STREAM-INF) is followed to its first variant. saveInfo keeps the result as
 * remote.m3u8 in a task's cache folder and readFile reads that back.
 */
public final class M3u8Utils {
    /**
     * Caps the hops from master to variant: starting at depth 0, at most three nested fetches
     * follow, and at depth 3 the stream tags are ignored and the master's variant lines come back
     * as segments.
     */
    private static final int MAX_DEPTH = 3;

    private M3u8Utils() {
    }

    public static M3u8ExtraInfoBean fetchInfo(String url, Map<String, String> headers, int depth, HttpURLConnection connection) throws IOException {
        String base = connection.getURL().toString();
        List<String> lines;
        try (InputStream in = connection.getInputStream()) {
            lines = readLines(new InputStreamReader(in, StandardCharsets.UTF_8));
        } finally {
            HttpUtils.disconnect(connection);
        }
        M3u8ExtraInfoBean info = new M3u8ExtraInfoBean();
        info.setUrl(base);
        // readLines has already trimmed every line and dropped the blank ones, so the header must
        // be the first non-empty line; otherwise the bean returns with m3u8 false and no segments.
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) {
            return info;
        }
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).startsWith("#EXT-X-STREAM-INF") && depth < MAX_DEPTH) {
                // The first non-tag line after the stream tag is the variant, and its result
                // replaces this playlist's entirely.
                for (int j = i + 1; j < lines.size(); j++) {
                    if (!lines.get(j).startsWith("#")) {
                        String variant = new URL(new URL(base), lines.get(j)).toString();
                        HttpURLConnection next = HttpUtils.openConnection(variant, headers, CacheUtils.getSettings().isFollowRedirects());
                        return fetchInfo(variant, headers, depth + 1, next);
                    }
                }
            }
        }
        // This is a media playlist, or a master whose depth limit was reached; every non-tag line
        // becomes a segment, in file order.
        info.setM3u8(true);
        for (String line : lines) {
            if (!line.startsWith("#")) {
                info.getSegments().add(new URL(new URL(base), line).toString());
            }
        }
        return info;
    }

    /** Writes the playlist as remote.m3u8 in dir and returns that file. */
    public static File saveInfo(File dir, M3u8ExtraInfoBean info) throws IOException {
        File file = new File(dir, "remote.m3u8");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("#EXTM3U\n");
            for (String segment : info.getSegments()) {
                // Every duration is written as 0, since the bean keeps none.
                out.write("#EXTINF:0,\n" + segment + "\n");
            }
            out.write("#EXT-X-ENDLIST\n");
        }
        return file;
    }

    public static M3u8ExtraInfoBean readFile(File file) throws IOException {
        M3u8ExtraInfoBean info = new M3u8ExtraInfoBean();
        // The URL is the file's path, and the segments are taken exactly as they were written.
        info.setUrl(file.getAbsolutePath());
        List<String> lines;
        try (InputStream in = new FileInputStream(file)) {
            lines = readLines(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        info.setM3u8(!lines.isEmpty() && lines.get(0).startsWith("#EXTM3U"));
        for (String line : lines) {
            if (!line.startsWith("#")) info.getSegments().add(line);
        }
        return info;
    }

    private static List<String> readLines(Reader reader) throws IOException {
        List<String> lines = new ArrayList<>();
        BufferedReader in = new BufferedReader(reader);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) lines.add(line);
        }
        return lines;
    }
}
