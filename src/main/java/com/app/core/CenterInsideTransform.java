/*
 * Applies a center-inside bitmap transform and feeds a fixed identifying string into disk cache
 * keys. Every instance is equal and hashes alike, so cache lookups treat all instances as the same
 * transform.
 */
package com.app.core;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterInsideTransform extends BitmapTransform {

    /**
     * The string's bytes are computed once, and the same array is fed to every digest.
     */
    private static final byte[] cacheKeyBytes = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(CacheKeys.CHARSET);


    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(cacheKeyBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInsideTransform;
    }

    @Override
    public int hashCode() {
        // This is a fixed value because equals makes all instances equal, so their hashes must
        // match.
        return -670243078;
    }
}
