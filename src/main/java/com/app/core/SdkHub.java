/*
 * Exposes one shared DefaultLogger and always reports the SDK as disabled. getInstance can only
 * fail, because checkInitialized unconditionally throws an IllegalStateException.
 */
package com.app.core;

public class SdkHub
{
    static final Logger logger = new DefaultLogger();

    public static Logger getLogger()
    {
        return logger;
    }

    public static boolean isEnabled()
    {
        return false;
    }

    // Never returns normally: the SDK is not initialized.
    public static SdkHub getInstance()
    {
        checkInitialized();
        return null;
    }

    static void checkInitialized()
    {
        throw new IllegalStateException("Must initialize Twitter before using getInstance()");
    }
}
