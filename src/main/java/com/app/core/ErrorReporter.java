/*
 * Function object bound to one MediaRequest that records a received Throwable with Firebase
 * Crashlytics, tagging it with the request's URL under the custom key "error_url" and wrapping it
 * through ParseManager.createReport.
 */
package com.app.core;

final class ErrorReporter extends Lambda implements Function1 {
    final MediaRequest mediaRequest;

    public final void reportError(Throwable throwable) {
        String url = mediaRequest.getUrl();
        // The key is set before recordException so that the recorded report carries this URL.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("error_url", url);
        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        ParseManager manager = ParseManager.instance;
        Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
        crashlytics.recordException(ParseManager.createReport(manager, mediaRequest, throwable, url));
    }

    ErrorReporter(MediaRequest mediaRequest) {
        super(1);
        this.mediaRequest = mediaRequest;
    }

    @Override
    public Object invoke(Object o) {
        reportError((Throwable) o);
        return Unit.INSTANCE;
    }
}
