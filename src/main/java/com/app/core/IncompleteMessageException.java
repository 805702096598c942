/*
 * Unchecked exception for a message lacking required fields, with a fixed text, convertible to
 * InvalidProtocolBufferException.
 */
package com.app.core;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.List;

public class IncompleteMessageException extends RuntimeException {

    /**
     * Always null; no code path sets it.
     */
    private final List<String> missingFields = null;

    public IncompleteMessageException(MessageLite message) {
        // The message argument is ignored and the text never names any fields.
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    /**
     * Converts this exception to an {@link InvalidProtocolBufferException}
     * carrying the same message.
     */
    public InvalidProtocolBufferException asInvalidProtocolBufferException() {
        return new InvalidProtocolBufferException(getMessage());
    }
}
