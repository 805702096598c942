/*
 * Builds a synthetic stack frame that marks a throwable's position as coroutine-related. The
 * public method delegates to a private builder, which names the frame after the given continuation
 * class and copies the file and line from the throwable's top frame.
 */
package com.app.core;

public final class CoroutineStackTrace {

    private static final String COROUTINE_TAG = "_COROUTINE";

    public static final StackTraceElement createStackTraceElement(
            Throwable $this$createStackTraceElement, String baseContinuationClassName) {
        return buildStackTraceElement($this$createStackTraceElement, baseContinuationClassName);
    }

    private static final StackTraceElement buildStackTraceElement(
            Throwable $this$buildStackTraceElement, String baseContinuationClassName) {
        // Reads index 0, so the throwable must carry at least one frame; an empty trace throws.
        StackTraceElement stackTraceElement = $this$buildStackTraceElement.getStackTrace()[0];
        return new StackTraceElement(
                COROUTINE_TAG + "." + baseContinuationClassName,
                "_", stackTraceElement.getFileName(),
                stackTraceElement.getLineNumber()
        );
    }
}
