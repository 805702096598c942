/*
 * Immutable value holding a batch of tagged records plus an optional byte payload, with
 * value-based equals, hashCode and toString. Instances come only from the nested Builder, which
 * demands the record iterable and lets the byte array stay null.
 */
package com.app.core;

import java.util.Arrays;

final class BackendRequestImpl extends BatchPayload {
    private final Iterable<TaggedRecord> events;
    private final byte[] extras;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality is against any BatchPayload, not only this class, so other implementations can
        // compare equal when items and data match.
        if (!(obj instanceof BatchPayload)) {
            return false;
        }
        BatchPayload request = (BatchPayload) obj;
        return events.equals(request.getItems())
                && Arrays.equals(
                extras,
                request instanceof BackendRequestImpl
                        ? ((BackendRequestImpl) request).extras
                        : request.getData());
    }

    @Override
    public int hashCode() {
        // Mixes both fields with the prime 1000003; a null extras array hashes as zero, matching
        // the null-tolerant equals.
        return (((events.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(extras));
    }

    @Override
    public String toString() {
        return "BackendRequest{events="
                + events
                + ", extras="
                + Arrays.toString(extras)
                + "}";
    }

    private BackendRequestImpl(
            Iterable<TaggedRecord> events,
            byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    @Override
    public Iterable<TaggedRecord> getItems() {
        return events;
    }

    @Override
    public byte[] getData() {
        return extras;
    }

    static final class Builder extends BatchPayload.Builder {
        private Iterable<TaggedRecord> events;
        private byte[] extras;

        @Override
        public BatchPayload build() {
            String missing = "";
            if (events == null) {
                missing += " events";
            }
            // Only events is required; extras may stay unset and build still succeeds.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new BackendRequestImpl(
                    events,
                    extras);
        }

        @Override
        public BatchPayload.Builder setItems(Iterable<TaggedRecord> events) {
            if (events == null) {
                throw new NullPointerException("Null events");
            }
            this.events = events;
            return this;
        }

        @Override
        public BatchPayload.Builder setData(byte[] extras) {
            this.extras = extras;
            return this;
        }

    }

}
