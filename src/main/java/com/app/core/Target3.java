/*
 * Protocol-buffer lite message that describes a listen target. It holds an id, a snapshot version,
 * a resume token, a last listen sequence number and a last limbo-free snapshot version, plus
 * either a query or a documents target sharing a single slot. Messages are built through Builder,
 * whose setters copy on write and then call the private setters. The getters return default
 * instances in place of unset message fields. GeneratedMessageLite calls dynamicMethod for the
 * default instance, field layout, new instances, builders and the lazily created parser. The
 * static block creates and registers DEFAULT_INSTANCE when the class loads.
 */
package com.app.core;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Timestamp;

/** Listen target message with its resume state. */
public final class Target3 extends GeneratedMessageLite<Target3, Target3.Builder>
        implements MessageLiteOrBuilder {

    /**
     * Wire field numbers; 5 and 6 double as the targetTypeCase_ values that setQuery and
     * setDocuments write.
     */
    public static final int TARGET_ID_FIELD_NUMBER = 1;
    public static final int SNAPSHOT_VERSION_FIELD_NUMBER = 2;
    public static final int RESUME_TOKEN_FIELD_NUMBER = 3;
    public static final int LAST_LISTEN_SEQUENCE_NUMBER_FIELD_NUMBER = 4;
    public static final int QUERY_FIELD_NUMBER = 5;
    public static final int DOCUMENTS_FIELD_NUMBER = 6;
    public static final int LAST_LIMBO_FREE_SNAPSHOT_VERSION_FIELD_NUMBER = 7;

    private int targetId_;
    /**
     * Null until set; getSnapshotVersion turns null into the default Timestamp.
     */
    private Timestamp snapshotVersion_;
    /**
     * Starts as the empty ByteString rather than null, so getResumeToken needs no null check.
     */
    private ByteString resumeToken_ = ByteString.EMPTY;
    private long lastListenSequenceNumber_;
    /**
     * Shared slot for the query-or-documents choice; its actual type is known only from
     * targetTypeCase_.
     */
    private Object targetType_;
    /**
     * 0 means neither target is set, 5 means targetType_ holds a QueryTarget, and 6 means it holds
     * a DocumentsTarget.
     */
    private int targetTypeCase_ = 0;
    private Timestamp lastLimboFreeSnapshotVersion_;

    /**
     * Private, so outside code gets instances only through newBuilder or parseFrom.
     */
    private Target3() {}

    private void setTargetId(int value) {
        targetId_ = value;
    }

    private void setSnapshotVersion(Timestamp value) {
        // value.getClass() throws NullPointerException for null, so this field and the other
        // message fields set this way never receive null from a setter.
        value.getClass();
        snapshotVersion_ = value;
    }

    private void setResumeToken(ByteString value) {
        value.getClass();
        resumeToken_ = value;
    }

    private void setLastListenSequenceNumber(long value) {
        lastListenSequenceNumber_ = value;
    }

    private void setQuery(TargetSpec.QueryTarget value) {
        value.getClass();
        // Because both choices share targetType_, setting a query discards any documents target
        // held before.
        targetType_ = value;
        targetTypeCase_ = 5;
    }

    private void setDocuments(TargetSpec.DocumentsTarget value) {
        value.getClass();
        targetType_ = value;
        targetTypeCase_ = 6;
    }

    private void setLastLimboFreeSnapshotVersion(Timestamp value) {
        value.getClass();
        lastLimboFreeSnapshotVersion_ = value;
    }

    /**
     * Sets the field back to null, so the getter again returns the default Timestamp.
     */
    private void clearLastLimboFreeSnapshotVersion() {
        lastLimboFreeSnapshotVersion_ = null;
    }

    public enum TargetTypeCase {
        QUERY(5),
        DOCUMENTS(6),
        TARGETTYPE_NOT_SET(0);

        private final int number;

        TargetTypeCase(int value) {
            this.number = value;
        }

        /**
         * Returns null for any number other than 0, 5 or 6.
         */
        public static TargetTypeCase forNumber(int value) {
            switch (value) {
                case 0:
                    return TARGETTYPE_NOT_SET;
                case 5:
                    return QUERY;
                case 6:
                    return DOCUMENTS;
                default:
                    return null;
            }
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            // Always reports the message as initialized, and ignores requests to memoize any other
            // answer.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case BUILD_MESSAGE_INFO:
                // The entries are read by position: first the oneof value and its case field, then
                // the plain fields in field-number order, with the two oneof member classes
                // standing in for fields 5 and 6. Reordering them misaligns the layout.
                Object[] fields = new Object[] {
                    "targetType_",
                    "targetTypeCase_",
                    "targetId_",
                    "snapshotVersion_",
                    "resumeToken_",
                    "lastListenSequenceNumber_",
                    TargetSpec.QueryTarget.class, // query type
                    TargetSpec.DocumentsTarget.class, // documents type
                    "lastLimboFreeSnapshotVersion_",
                };
                String info = "";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, fields);
            case NEW_MUTABLE_INSTANCE:
                return new Target3();
            case NEW_BUILDER:
                return new Target3.Builder();
            case GET_PARSER:
                // Double-checked locking: because PARSER is volatile, a thread that reads a
                // non-null value sees a fully built parser, and the lock lets only one thread
                // create it.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (Target3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The builder starts from DEFAULT_INSTANCE; createBuilder leads back to the NEW_BUILDER branch
     * of dynamicMethod.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public TargetTypeCase getTargetTypeCase() {
        // The setters write only 5 or 6 and the field starts at 0, so through them this yields
        // QUERY, DOCUMENTS or TARGETTYPE_NOT_SET.
        return TargetTypeCase.forNumber(targetTypeCase_);
    }

    public int getTargetId() {
        return targetId_;
    }

    public Timestamp getSnapshotVersion() {
        Timestamp value = snapshotVersion_;
        return value == null ? Timestamp.getDefaultInstance() : value;
    }

    /**
     * Parses bytes against the layout of DEFAULT_INSTANCE; malformed input raises
     * InvalidProtocolBufferException.
     */
    public static Target3 parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public ByteString getResumeToken() {
        return resumeToken_;
    }

    public long getLastListenSequenceNumber() {
        return lastListenSequenceNumber_;
    }

    public TargetSpec.QueryTarget getQuery() {
        // Returns the stored query only when the case is 5; otherwise, including when a documents
        // target is set, it returns the default QueryTarget.
        if (targetTypeCase_ == 5) {
            return (TargetSpec.QueryTarget) targetType_;
        }
        return TargetSpec.QueryTarget.getDefaultInstance();
    }

    public TargetSpec.DocumentsTarget getDocuments() {
        // Mirror of getQuery: case 6 returns the stored value, and anything else returns the
        // default DocumentsTarget.
        if (targetTypeCase_ == 6) {
            return (TargetSpec.DocumentsTarget) targetType_;
        }
        return TargetSpec.DocumentsTarget.getDefaultInstance();
    }

    public Timestamp getLastLimboFreeSnapshotVersion() {
        Timestamp value = lastLimboFreeSnapshotVersion_;
        return value == null ? Timestamp.getDefaultInstance() : value;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Target3, Builder>
            implements MessageLiteOrBuilder {

        private Builder() {
            // Starts on the shared default. copyOnWrite in each setter gives the builder its own
            // copy before the first change, so DEFAULT_INSTANCE is never modified.
            super(DEFAULT_INSTANCE);
        }

        public Builder setTargetId(int value) {
            copyOnWrite();
            ((Target3) this.instance).setTargetId(value);
            return this;
        }

        public Builder setSnapshotVersion(Timestamp value) {
            copyOnWrite();
            ((Target3) this.instance).setSnapshotVersion(value);
            return this;
        }

        public Builder setResumeToken(ByteString value) {
            copyOnWrite();
            ((Target3) this.instance).setResumeToken(value);
            return this;
        }

        public Builder setLastListenSequenceNumber(long value) {
            copyOnWrite();
            ((Target3) this.instance).setLastListenSequenceNumber(value);
            return this;
        }

        public Builder setQuery(TargetSpec.QueryTarget value) {
            // Also switches the oneof to query, dropping a documents target set earlier on this
            // builder.
            copyOnWrite();
            ((Target3) this.instance).setQuery(value);
            return this;
        }

        public Builder setDocuments(TargetSpec.DocumentsTarget value) {
            copyOnWrite();
            ((Target3) this.instance).setDocuments(value);
            return this;
        }

        public Builder setLastLimboFreeSnapshotVersion(Timestamp value) {
            copyOnWrite();
            ((Target3) this.instance).setLastLimboFreeSnapshotVersion(value);
            return this;
        }

        public Builder clearLastLimboFreeSnapshotVersion() {
            copyOnWrite();
            ((Target3) this.instance).clearLastLimboFreeSnapshotVersion();
            return this;
        }
    }

    private static final Target3 DEFAULT_INSTANCE;
    /**
     * Volatile so that the lock-free first read in GET_PARSER sees a completely constructed
     * parser.
     */
    private static volatile MessageParser<Target3> PARSER;
    static {
        DEFAULT_INSTANCE = new Target3();
        // Registers the default with GeneratedMessageLite under its class, so the runtime can find
        // it by type.
        GeneratedMessageLite.registerDefaultInstance(Target3.class, DEFAULT_INSTANCE);
    }
}
