/*
 * Error consumer at the end of the consumer-script Rx chain: logs the received throwable under the
 * tag error and returns Unit, so the failure ends there instead of being rethrown.
 */
package com.app.core;

final class ErrorLogger extends Lambda implements Function1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        logError((Throwable) p1);
        return Unit.INSTANCE;
    }

    public final void logError(Throwable it) {
        AppLogger.Logger logger = AppLogger.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        logger.logError("error", it);
    }
}
