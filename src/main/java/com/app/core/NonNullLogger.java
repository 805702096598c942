/*
 * Success consumer that logs the downloaded consumer-script text at info level under the tag it,
 * skips null, and returns Unit.
 */
package com.app.core;

final class NonNullLogger extends Lambda implements Function1 {
    public static final NonNullLogger INSTANCE = new NonNullLogger();

    NonNullLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        logNonNull((String) p1);
        return Unit.INSTANCE;
    }

    public final void logNonNull(String it) {
        if (it != null) {
            AppLogger.INSTANCE.logInfo("it", it);
        }
    }
}
