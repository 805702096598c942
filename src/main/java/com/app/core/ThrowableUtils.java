/*
 * Public entry point forwarding addSuppressedSafely unchanged to BaseThrowableUtils.
 */
package com.app.core;

public final class ThrowableUtils extends BaseThrowableUtils{

    public static void addSuppressedSafely(Throwable target, Throwable suppressed){
        BaseThrowableUtils.addSuppressedSafely(target, suppressed);
    }
}
