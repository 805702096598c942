/*
 * Defines a cache-key type that transforms a resource for a target width and height.
 */
package com.app.core;

import android.content.Context;

public interface ResourceTransformer<T> extends CacheKey {
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
