package com.app.core;

/** What VideoInfoParserManager.parseVideoInfo reports about a probed URL. */
public interface ParseCallback {
    /** An M3U8 playlist: its info is cached in the task's play folder. */
    void onSuccess(VideoTaskItem videoTaskItem, M3u8ExtraInfoBean info);

    /** The URL answers, but not with a playlist. */
    void onNotSupported(VideoTaskItem videoTaskItem);

    void onError(Throwable error);
}
