/*
 * Runtime exception for a message missing required fields, using a fixed text because the lite
 * runtime cannot name which fields are absent.
 */
package com.app.core;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import androidx.datastore.preferences.protobuf.MessageLite;

import java.util.List;

public class MissingRequiredFieldsException extends RuntimeException {
    private final List<String> missingFields;

    public MissingRequiredFieldsException(MessageLite message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        missingFields = null;
    }

    /**
     * Builds a new InvalidProtocolBufferException from this exception's message text only; no
     * cause is attached.
     */
    public InvalidProtocolBufferException asInvalidProtocolBufferException() {
        return new InvalidProtocolBufferException(getMessage());
    }
}
