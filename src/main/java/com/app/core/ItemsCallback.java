/*
 * Callback that receives a list of VideoTaskItem values when they are ready.
 */
package com.app.core;

import java.util.List;

public interface ItemsCallback {
    void onItemsReady(List<VideoTaskItem> items);
}
