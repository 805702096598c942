/*
 * Declares a frame decoder exposing dimensions, a data buffer, a frame count, a current index that
 * advance moves, and a frame Bitmap. BitmapProvider pairs obtain and release methods for bitmaps,
 * int arrays and byte arrays.
 */
package com.app.core;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface FrameDecoder {
    int getWidth();

    int getHeight();

    ByteBuffer getData();

    void advance();

    int getCurrentFrameIndex();

    void resetFrameIndex();

    int getFrameCount();

    Bitmap getFrameBitmap();

    void setBitmapConfig(Bitmap.Config config);

    void clear();

    public interface BitmapProvider {
        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        void releaseBitmap(Bitmap bitmap);

        int[] obtainIntArray(int size);

        void releaseIntArray(int[] array);

        byte[] obtainByteArray(int size);

        void releaseByteArray(byte[] bytes);
    }
}
