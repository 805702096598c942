/*
 * A protobuf-lite message that holds two doubles, latitude and longitude, as field numbers 1 and
 * 2. The runtime drives it through dynamicMethod, which creates instances and builders, supplies
 * field metadata and the default instance, and lazily creates one shared parser. Instances are
 * made with Builder, whose setters copy before writing so built messages and the default instance
 * stay unchanged. The message's own setters are private, so a built GeoPoint2 exposes only
 * getters.
 */
package com.app.core;

import com.google.protobuf.GeneratedMessageLite;

public final class GeoPoint2 extends GeneratedMessageLite<GeoPoint2, GeoPoint2.Builder> implements MessageLiteOrBuilder {
    /**
     * Created and registered with the runtime in the static block; Builder also starts from it.
     */
    private static final GeoPoint2 DEFAULT_INSTANCE;
    public static final int LATITUDE_FIELD_NUMBER = 1;
    public static final int LONGITUDE_FIELD_NUMBER = 2;
    /**
     * Volatile, so the double-checked creation in GET_PARSER publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser<GeoPoint2> PARSER;
    private double latitude_;
    private double longitude_;

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        MessageParser<GeoPoint2> messageParser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new GeoPoint2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The runtime looks these fields up by name, so renaming latitude_ or longitude_
                // also requires changing these strings.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"latitude_", "longitude_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Fast path that skips locking once the parser exists; the second read under the
                // lock stops two threads from each creating one.
                MessageParser<GeoPoint2> cachedParser = PARSER;
                if (cachedParser != null) {
                    return cachedParser;
                }
                synchronized (GeoPoint2.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
                return messageParser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized, and SET_MEMOIZED_IS_INITIALIZED
                // stores nothing.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private GeoPoint2() {
    }

    public static GeoPoint2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Must run before any builder or parser use, because both read DEFAULT_INSTANCE.
        GeoPoint2 geoPoint2 = new GeoPoint2();
        DEFAULT_INSTANCE = geoPoint2;
        GeneratedMessageLite.registerDefaultInstance(GeoPoint2.class, geoPoint2);
    }

    private void setLatitude(double latitude) {
        this.latitude_ = latitude;
    }

    private void setLongitude(double longitude) {
        this.longitude_ = longitude;
    }

    public double getLatitude() {
        return this.latitude_;
    }

    public double getLongitude() {
        return this.longitude_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GeoPoint2, GeoPoint2.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(GeoPoint2.DEFAULT_INSTANCE);
        }

        public Builder setLatitude(double latitude) {
            // Copies the instance first if it is shared, so messages built earlier keep their
            // values.
            copyOnWrite();
            ((GeoPoint2) this.instance).setLatitude(latitude);
            return this;
        }

        public Builder setLongitude(double longitude) {
            copyOnWrite();
            ((GeoPoint2) this.instance).setLongitude(longitude);
            return this;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
