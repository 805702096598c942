/*
 * Glide options for GIF decoding: a decode format defaulting to DecodeFormat.DEFAULT and an
 * animation-disable flag defaulting to false.
 */
package com.app.core;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * Provides additional configuration for GIF decoding.
 */
public final class GifOptions {
    /**
     * Memory options, so their values do not affect Glide's disk cache keys.
     */
    public static final Option<DecodeFormat> DECODE_FORMAT =
        Option.memory("com.bumptech.glide.load" + ".resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    public static final Option<Boolean> DISABLE_ANIMATION =
        Option.memory("com.bumptech.glide.load" + ".resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
