/*
 * Converts a bitmap resource into a byte-array resource by compressing the bitmap into an
 * in-memory stream with a fixed format and quality. The input resource is recycled once its pixels
 * have been written out.
 */
package com.app.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesEncoder implements Transcoder<Bitmap, byte[]> {

    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    public BitmapBytesEncoder(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    public BitmapBytesEncoder() {
        // Default settings are JPEG at quality 100, the top of the 0–100 quality scale.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> inResource, Options options) {
        Bitmap bitmap = inResource.get();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, baos);
        // The bitmap is recycled only after compress has finished, because the returned bytes no
        // longer depend on it.
        inResource.recycle();
        return new ByteArrayResource(baos.toByteArray());
    }
}
