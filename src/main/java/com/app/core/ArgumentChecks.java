/*
 * Throws PreconditionException with the formatted message whenever the checked value is false.
 */
package com.app.core;

public final class ArgumentChecks {
    public static void checkArgument(boolean value, String message, Object argument) {
        if (!value) {
            throw new PreconditionException(MessageFormatter.format(message, argument));
        }
    }
}
