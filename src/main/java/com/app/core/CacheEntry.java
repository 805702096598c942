package com.app.core;

public abstract class CacheEntry
{

    /**
     * Built once when the class loads and shared by every entry. It sets only the codec.
     */
    public static final CacheConfig DEFAULT_OPTIONS = new CacheConfigBuilder().setCodec(Codec.INSTANCE).build();

    abstract public String getUrl();

    abstract public String getFileName();

    abstract public String getPath();

    abstract public long getTotalBytes();

    abstract public String getMimeType();

    public static Builder builder() {
        // The concrete builder is CacheEntryImpl.Builder. Every setter returns the builder, so
        // calls chain.
        return new CacheEntryImpl.Builder();
    }

    public static abstract class Builder {

        // accepting string and then returning self
        public abstract Builder setUrl(String url);

        // accepting long and then returning self
        public abstract CacheEntry.Builder setTotalBytes(long totalBytes);

        // accepting string and then returning self
        abstract public Builder setFileName(String fileName);

        // accepting string and then returning self
        public abstract Builder setPath(String path);

        // accepting string and then returning self
        abstract public Builder setMimeType(String mimeType);

        // building CacheEntry from collected state
        public abstract CacheEntry build();
    }
}
