package com.app.core;

public class IdentityTransformation<Z> implements Transcoder<Z, Z> {
    /**
     * One shared instance serves every type. The unchecked cast holds because transform never
     * inspects or converts the value.
     */
    private static final IdentityTransformation<?> instance = new IdentityTransformation<>();

    public static <Z> Transcoder<Z, Z> getInstance() {
        return (Transcoder<Z, Z>) instance;
    }

    @Override
    public Resource<Z> transform(Resource<Z> resource, Options options) {
        // Returns the same resource object unchanged.
        return resource;
    }
}
