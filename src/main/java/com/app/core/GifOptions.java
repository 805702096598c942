package com.app.core;

/**
 * Provides additional configuration for GIF decoding.
 */
public final class GifOptions {
    /**
     * Options are keyed by these strings; the defaults are DecodeFormat.DEFAULT and animation left
     * on.
     */
    public static final Option<DecodeFormat> DECODE_FORMAT =
        Option.of("com.bumptech.glide.load" + ".resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    public static final Option<Boolean> DISABLE_ANIMATION =
        Option.of("com.bumptech.glide.load" + ".resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
