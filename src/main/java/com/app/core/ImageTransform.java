package com.app.core;

import com.bumptech.glide.request.RequestOptions;

/** The request options DetectedResourceAdapter applies to a video's thumbnail request. */
public final class ImageTransform extends RequestOptions {
}
