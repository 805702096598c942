package com.app.core

/** Posted while an M3U8 task's segments are merged into one file; its row redraws. */
class M3u8MergeEvent(@JvmField val videoTaskItem: VideoTaskItem)
