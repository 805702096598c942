/*
 * Wraps another Handler.Callback and routes one message code specially; that code is read by
 * reflection from the framework's ActivityThread inner handler class. For that code the wrapped
 * callback gets the first try, and if it declines, the original handler processes the message
 * directly. All other messages go only to the wrapped callback. A volatile flag makes any call
 * that arrives while another is in progress return false at once.
 */
package com.app.core;

import android.os.Handler;
import android.os.Message;

public class ActivityThreadHandlerCallback implements Handler.Callback {
    private Handler originalHandler;
    private Handler.Callback wrappedCallback;
    private volatile boolean handling;

    /**
     * Returns the static int field named constantName from the framework class, or the supplied
     * value if the class or the field cannot be read for any reason.
     */
    private static int readHandlerConstant(String constantName, int value) {
        int messageCode = value;
        try {
            messageCode = ReflectUtils.findField(
                Class.forName("android.app.ActivityThread$H"), constantName).getInt(null);
        } catch (Throwable e) {
            // constant not readable; keep the given default
        }
        return messageCode;
    }

    public static final int assistContextMessageCode =
        readHandlerConstant("REQUEST_ASSIST_CONTEXT_EXTRAS", 143);

    /**
     * originalHandler is kept only when the object passed in is a Handler; otherwise the field
     * stays null.
     */
    ActivityThreadHandlerCallback(Object originalHandler, Handler.Callback cb) {
        wrappedCallback = cb;
        if (originalHandler instanceof Handler) {
            this.originalHandler = (Handler) originalHandler;
        }
        handling = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (handling) return false;

        handling = true;
        boolean result = true;
        // For this code the method returns true whether or not either handler processed the
        // message, so the Handler does no default handling of its own; exceptions are logged and
        // swallowed.
        if (msg.what == assistContextMessageCode) {
            // let the wrapped callback try first, else hand the message to the original handler
            try {
                boolean handled = (wrappedCallback != null) && wrappedCallback.handleMessage(msg);
                if (!handled) {
                    originalHandler.handleMessage(msg);
                }
            } catch (Exception ex) {
                AppLogger.error("ActivityThreadHandlerCallback", "an error occur when H$Callback", ex);
            }
        } else {
            // Returning false when there is no wrapped callback, or when it declines, lets
            // Handler.dispatchMessage fall back to its own handleMessage.
            result = (wrappedCallback != null) && wrappedCallback.handleMessage(msg);
        }
        handling = false;
        return result;
    }
}
