/*
 * Holds one process-wide FailureHandler and forwards download failures to it; handleError returns
 * the handler's verdict, or false when none is set.
 */
package com.app.core;

public final class InterceptorRegistry2 {
    public static final InterceptorRegistry2 INSTANCE = new InterceptorRegistry2();
    /**
     * Static and shared by all callers; each setInterceptor call replaces the previous handler,
     * and the setter rejects null.
     */
    private static FailureHandler interceptor;

    private InterceptorRegistry2() {
    }

    public final boolean handleError(DownloadEntity task, int error, Throwable cause) {
        Intrinsics.checkNotNullParameter(task, "task");
        FailureHandler current = interceptor;
        if (current != null) {
            return current.onFailure(task, error, cause);
        }
        return false;
    }

    public final void setInterceptor(FailureHandler newInterceptor) {
        Intrinsics.checkNotNullParameter(newInterceptor, "interceptor");
        interceptor = newInterceptor;
    }
}
