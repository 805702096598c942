package com.app.core;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class IdentityTransformation<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * One shared instance serves every type. The unchecked cast holds because transcode never
     * inspects or converts the value.
     */
    private static final IdentityTransformation<?> instance = new IdentityTransformation<>();

    public static <Z> ResourceTranscoder<Z, Z> getInstance() {
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Override
    public Resource<Z> transcode(Resource<Z> resource, Options options) {
        // Returns the same resource object unchanged.
        return resource;
    }
}
