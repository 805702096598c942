/*
 * A Glide encoder of decoded resources that also names the EncodeStrategy for given Options.
 */
package com.app.core;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoderFactory<T> extends Encoder<Resource<T>> {

    EncodeStrategy createRequest(Options request);
}
