/*
 * Logs Firebase Analytics events and writes remote log entries to Cloud Firestore through static
 * methods. An event carries no parameters, a ready Bundle, or an EventParams filled by a caller's
 * block. logRemote runs the Firestore write inside an RxJava Completable on the io scheduler, so
 * the caller returns without waiting.
 */
package com.app.core;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public final class AnalyticsHelper {
    public static final AnalyticsHelper INSTANCE = new AnalyticsHelper();

    private AnalyticsHelper() {
    }

    public static final void logSimpleEvent(final String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Mask bit 2 marks the bundle as defaulted, so the event goes out with a null bundle.
        logBundleEvent$default(event, null, 2, null);
    }

    public static final void logEvent(String event, Function1<? super EventParams, Unit> block) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(block, "block");
        EventParams params = new EventParams();
        // The block runs synchronously first, so everything it sets is in the logged bundle.
        block.invoke(params);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.INSTANCE.getContext());
        firebaseAnalytics.logEvent(event, params.getBundle());
    }

    public static final void logBundleEvent(String event, Bundle bundle) {
        Intrinsics.checkNotNullParameter(event, "event");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.INSTANCE.getContext());
        firebaseAnalytics.logEvent(event, bundle);
    }

    public static void logBundleEvent$default(String event, Bundle bundle, int mask, Object unused) {
        logBundleEvent(event, (mask & 2) != 0 ? null : bundle);
    }

    public static final void logRemote(String title, final Map<String, ? extends Object> content) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter emitter) {
                AnalyticsHelper.writeRemoteDocument(title, content, emitter);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private static final void writeRemoteDocument(String $title, Map $content, CompletableEmitter it) {
        Intrinsics.checkNotNullParameter($title, "$title");
        Intrinsics.checkNotNullParameter($content, "$content");
        Intrinsics.checkNotNullParameter(it, "");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Intrinsics.checkNotNullExpressionValue(db, "getInstance()");
        // The collection name is the retry count, an underscore and the title, plus "_dev" when
        // AppState.isEnabled() is true; e.g. count 2 and title "crash" give "2_crash" or
        // "2_crash_dev". add() creates a document with a generated id.
        db.collection((String.valueOf(AppState.getRetryCount()) + '_' + $title) + (AppState.isEnabled() ? "_dev" : "")).add($content);
        // Completion is signalled once add() is issued, without waiting for the write to finish.
        it.onComplete();
    }
}
