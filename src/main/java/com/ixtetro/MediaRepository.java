package com.ixtetro;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.core.AppContextHolder;
import com.drasavik.lib_parser.service.CoreParseUrlService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The media the app knows, by page link, and the downloads asked for. Only links a parser takes
 * (ParserRegistry) are supported.
 */
public final class MediaRepository {
    private static final Map<String, MediaInfo> mediaByUrl = new LinkedHashMap<>();

    private MediaRepository() {
    }

    public static boolean isSupported(String url) {
        return ParserRegistry.sourceOf(url) != null;
    }

    public static Map<String, MediaInfo> mediaByUrl() {
        return mediaByUrl;
    }

    /** The media known for a supported link, or a new one standing for it; null when unsupported. */
    public static MediaInfo resolve(String url) {
        if (!isSupported(url)) {
            return null;
        }
        MediaInfo known = mediaByUrl.get(url);
        if (known != null) {
            return known;
        }
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setPageUrl(url);
        return mediaInfo;
    }

    /** Keeps parsed media by its page link and in this screen's cache. */
    public static void add(MediaInfo mediaInfo) {
        mediaByUrl.put(mediaInfo.getPageUrl(), mediaInfo);
        MediaCache.parsedUrls().add(mediaInfo.getPageUrl());
        MediaCache.parsedItems().add(mediaInfo);
    }

    /**
     * Keeps the media and the download record; a link whose video address is not known yet is
     * marked as being parsed by the parser that takes it and handed to the parse service, which
     * downloads what it finds and ends the mark; the History tab lists the link's session row,
     * then its download.
     */
    public static void download(MediaInfo mediaInfo, DownloadRecord record) {
        mediaByUrl.put(mediaInfo.getPageUrl(), mediaInfo);
        TaskCache.tasks().add(record);
        if (TextUtils.isEmpty(mediaInfo.getVideoUrl())) {
            ParserRegistry.parsersByUrl().put(mediaInfo.getPageUrl(), ParserRegistry.sourceOf(mediaInfo.getPageUrl()));
            Context context = AppContextHolder.Companion.getContext();
            context.startService(new Intent(context, CoreParseUrlService.class).putExtra(CoreParseUrlService.EXTRA_TARGET_URL, mediaInfo.getPageUrl()));
        }
    }
}
