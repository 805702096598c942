/*
 * Callback that receives either extra info or a Throwable for a VideoTaskItem.
 */
package com.app.core;

public interface RequestCallback2 {
    void onResponse(VideoTaskItem videoTaskItem, M3u8ExtraInfoBean extraInfo);
    void onFailure(VideoTaskItem videoTaskItem, Throwable th);
}
