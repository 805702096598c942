/*
 * Image load events: start or failure with a Drawable, success with a Bitmap and source.
 */
package com.app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    void onLoadFailed(Drawable drawable);
    void onLoadStarted(Drawable drawable);
    void onResourceReady(Bitmap bitmap, TaskPriorities.Source source);
}
