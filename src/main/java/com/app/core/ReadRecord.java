/*
 * Defines a protobuf-lite message holding a string name as field 1 and a Timestamp readTime as
 * field 2. Callers cannot change a built message; values are set only through Builder, which
 * copies the underlying message before each write. dynamicMethod is the single entry point the
 * protobuf runtime calls to get new instances, builders, field info and the parser. The static
 * block registers DEFAULT_INSTANCE with the runtime when the class loads.
 */
package com.app.core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

public final class ReadRecord extends GeneratedMessageLite<ReadRecord, ReadRecord.Builder> implements ReadRecordOrBuilder {
    private static final ReadRecord DEFAULT_INSTANCE;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Marked volatile so that the double-checked lazy creation in dynamicMethod publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<ReadRecord> PARSER;
    public static final int READ_TIME_FIELD_NUMBER = 2;
    private String name_ = "";
    private Timestamp readTime_;

    private ReadRecord() {
    }

    private void setName(String value) {
        // Throws NullPointerException for null, so name_ never becomes null.
        value.getClass();
        this.name_ = value;
    }

    private void setReadTime(Timestamp value) {
        value.getClass();
        this.readTime_ = value;
    }

    public String getName() {
        return this.name_;
    }

    public Timestamp readTime() {
        // An unset readTime reads as the default Timestamp instance, never as null.
        return this.readTime_ == null ? Timestamp.getDefaultInstance() : this.readTime_;
    }

    public static ReadRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Every builder starts from the shared default instance; copyOnWrite keeps that shared
        // instance unchanged.
        Builder builder = (Builder) DEFAULT_INSTANCE.createBuilder();
        return builder;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ReadRecord();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // These names must match the private fields, because the runtime locates the
                // fields by name.
                Object[] fields = new Object[]{"name_", "readTime_"};
                String constants = "";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        constants, fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<ReadRecord> parser = PARSER;
                if (parser == null) {
                    // Re-reads PARSER inside the lock so two threads racing here never create
                    // separate parsers.
                    synchronized (ReadRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ReadRecord>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as always initialized, since it has no required fields to
                // check.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        ReadRecord defaultInstance = new ReadRecord();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ReadRecord.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ReadRecord, Builder> implements ReadRecordOrBuilder {
        private Builder() {
            super(ReadRecord.DEFAULT_INSTANCE);
        }

        public Builder setName(String value) {
            // Copies the wrapped message before mutating it, so messages already built from this
            // builder stay unchanged.
            copyOnWrite();
            ((ReadRecord) this.instance).setName(value);
            return this;
        }

        public Builder setReadTime(Timestamp value) {
            copyOnWrite();
            ((ReadRecord) this.instance).setReadTime(value);
            return this;
        }
    }
}
