package com.app.core;

public final class InterceptorRegistry2 {
    public static final InterceptorRegistry2 INSTANCE = new InterceptorRegistry2();
    private static AdErrorInterceptor interceptor;

    private InterceptorRegistry2() {
    }

    public final boolean handleError(TaskEntity task, int error, Throwable cause) {
        Intrinsics.checkNotNullParameter(task, "task");
        AdErrorInterceptor current = interceptor;
        if (current != null) {
            return current.onAdError(task, error, cause);
        }
        return false;
    }

    public final void setInterceptor(AdErrorInterceptor newInterceptor) {
        Intrinsics.checkNotNullParameter(newInterceptor, "interceptor");
        interceptor = newInterceptor;
    }
}
