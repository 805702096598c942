/*
 * Closed set of results: two stateless singletons, CancelResult and ProceedResult, and
 * SslErrorResult, which carries a non-null SslError. The only no-argument constructor is private,
 * so subclasses go through the marker constructor, which delegates to it.
 */
package com.app.core;

import android.net.http.SslError;

public abstract class SealedResult {

    public static final class CancelResult extends SealedResult {
        public static final CancelResult INSTANCE = new CancelResult();

        private CancelResult() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class ProceedResult extends SealedResult {
        public static final ProceedResult INSTANCE = new ProceedResult();

        private ProceedResult() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class SslErrorResult extends SealedResult {
        private final SslError sslError;

        public SslErrorResult(SslError sslError) {
            super((DefaultConstructorMarker) null);
            // A null sslError fails this check before the field is assigned.
            Intrinsics.checkNotNullParameter(sslError, "sslError");
            this.sslError = sslError;
        }
    }

    private SealedResult() {
    }

    public SealedResult(DefaultConstructorMarker marker) {
        this();
    }
}
