/*
 * Unchecked exception for file storage errors; the two-argument constructor also carries an
 * underlying cause.
 */
package com.app.core;

public final class FileStorageException extends RuntimeException {

    public FileStorageException(String message) {
        super(message);
    }

    public FileStorageException(String message, Throwable cause) {
        super("Failed to initialize FileStorage",cause);
    }

}
