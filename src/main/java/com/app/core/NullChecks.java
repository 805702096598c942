/*
 * Null guards: one throws a bare NullPointerException through getClass, the other throws with the
 * given message.
 */
package com.app.core;

public final class NullChecks{

    public static <T> T requireNonNullValue(T value){
        value.getClass();
        return value;
    }

    public static <T> T requireNonNullWithMessage(T value, String message){
        if(value == null){
            throw new NullPointerException(message);
        }
        return value;
    }
}
