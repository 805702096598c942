/*
 * BaseException subtype built from a message, a message with cause, or a cause alone.
 */
package com.app.core;

public final class ServiceException extends BaseException{

    public ServiceException(String message){
        super(message);
    }

    public ServiceException(String message, Throwable cause){
        super(message, cause);
    }

    public ServiceException(Throwable cause){
        super(cause);
    }
}
