/*
 * Unchecked exception carrying a message and optional cause, constructible only inside
 * com.app.core.
 */
package com.app.core;

public final class AppRuntimeException extends RuntimeException{

    AppRuntimeException(String message){
        super(message);
    }

    AppRuntimeException(String message, Throwable cause){
        super(message, cause);
    }
}
