package com.app.core;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Hands a finished download to the media scanner so it shows in the gallery and other apps. */
public final class MediaScannerHelper {

    private MediaScannerHelper() {
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
