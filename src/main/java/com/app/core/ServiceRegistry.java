package com.app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ServiceRegistry {
    /**
     * The default registry holds the gzip and identity codecs, keyed by getName.
     */
    private static final ServiceRegistry defaultInstance = new ServiceRegistry(new Compression.GzipCodec(), Compression.IdentityCodec.INSTANCE);

    public static ServiceRegistry getDefault() {
        /* Singleton reference to the default instance of this service registry with two default codecs */
        return defaultInstance;
    }

    private final ConcurrentMap<String, StreamWrapper> services;

    ServiceRegistry(StreamWrapper... codecs) {
        services = new ConcurrentHashMap<>();
        // A later codec with the same name replaces an earlier one.
        for (StreamWrapper codec : codecs) {
            /* add all given codecs to the registry */
            services.put(codec.getName(), codec);
        }
    }

    public StreamWrapper getService(String name) {
        // Returns null for an unknown name; a null name throws NullPointerException.
        return services.get(name);
    }
}
