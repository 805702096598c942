/*
 * Unchecked exception that carries an ErrorInfo, takes its message and cause from it, and skips
 * capturing a stack trace when built through the package-private constructor with saveStackTrace
 * false.
 */
package com.app.core;

public class ErrorInfoException extends RuntimeException {

    private final ErrorInfo errorInfo;

    private final ErrorDetails errorDetails;

    private final boolean saveStackTrace;

    public ErrorInfoException(ErrorInfo errorInfo) {
        this(errorInfo, null);
    }

    public ErrorInfoException(ErrorInfo errorInfo, ErrorDetails errorDetails) {
        this(errorInfo, errorDetails, true);
    }

    ErrorInfoException(ErrorInfo errorInfo, ErrorDetails errorDetails, boolean saveStackTrace) {
        // A null errorInfo throws NullPointerException here, before any field is set.
        super(ErrorInfo.formatMessage(errorInfo),
                errorInfo.getCause());
        this.errorInfo = errorInfo;
        this.errorDetails = errorDetails;
        this.saveStackTrace = saveStackTrace;
        // The call from the Throwable constructor still saw saveStackTrace as false
        fillInStackTrace();

    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // Returning this without calling super leaves the stack trace empty when saveStackTrace is
        // false.
        return saveStackTrace ? super.fillInStackTrace() : this;
    }

    public final ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
