/*
 * Process-wide registry that starts preview downloads on a background executor and finds the
 * previewer for a URL. schedule adds the page URL to pendingPreviews under the instance lock and
 * submits runPreview only if that URL is not already pending. A repeat request for the same page
 * is therefore dropped until the first one finishes. runPreview loads with retry, reports any
 * failure to Crashlytics, then removes the URL under the lock. findPreviewer walks the
 * PreviewerMap for a key contained in the URL and asks that Previewer to create a
 * ResourceDownloader.
 */
package com.app.core;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;

public final class PreviewManager {
    public static final Companion Companion = new Companion(null);
    /**
     * SYNCHRONIZED mode yields one instance even when several threads reach it first at the same
     * time.
     */
    private static final Lazy<PreviewManager> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceInitializer.INSTANCE);
    private final Set<String> pendingPreviews;
    private final PreviewerMap previewers;

    public PreviewManager(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    private PreviewManager() {
        this.previewers = new PreviewerMap();
        this.pendingPreviews = new LinkedHashSet<>();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PreviewManager getInstance() {
            return (PreviewManager) PreviewManager.getLazyInstance().getValue();
        }
    }

    public static final Lazy<PreviewManager> getLazyInstance() {
        return instanceLazy;
    }

    /**
     * Listed parser exception types pass through unchanged; any other throwable is wrapped in an
     * ExtractionException that carries the page URL.
     */
    private final Throwable wrapException(Throwable exception, String url) {
        return ((exception instanceof VimeoParseException) || (exception instanceof YouJizzParseException) || (exception instanceof ValidationException) || (exception instanceof ParsingException) || (exception instanceof ParserException) || (exception instanceof WrappedExtractionException)) ? exception : new ExtractionException(url, exception);
    }

    public final void schedule(ResourceDownloader previewer) {
        Intrinsics.checkNotNullParameter(previewer, "previewer");
        synchronized (this) {
            if (!this.pendingPreviews.contains(previewer.getPageUrl())) {
                this.pendingPreviews.add(previewer.getPageUrl());
                // The download runs outside the lock; only the bookkeeping of pending URLs is
                // synchronized.
                DownloadStore.INSTANCE.getExecutor().execute(() -> {
                    runPreview(previewer, this);
                });
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    private static final void runPreview(ResourceDownloader previewer, PreviewManager this$0) {
        Intrinsics.checkNotNullParameter(previewer, "$previewer");
        Intrinsics.checkNotNullParameter(this$0, "");
        try {
            previewer.loadWithRetry();
        } catch (Throwable e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(this$0.wrapException(e, previewer.getPageUrl()));
        }
        // The URL is removed after both success and failure, because the catch takes every
        // Throwable; the same page can then be scheduled again.
        synchronized (this$0) {
            this$0.pendingPreviews.remove(previewer.getPageUrl());
            Unit unit = Unit.INSTANCE;
        }
    }

    public final ResourceDownloader findPreviewer(String url) {
        // A null URL has no previewer.
        if (url == null) {
            return null;
        }
        for (Map.Entry<String, Previewer> entry : this.previewers.entrySet()) {
            String key = entry.getKey();
            Intrinsics.checkNotNullExpressionValue(key, "entry.key");
            // The match is a case-insensitive containment test, and HashMap iteration order
            // decides which key wins when several keys occur in the URL.
            if (StringsKt.contains((CharSequence) url, (CharSequence) key, true)) {
                // The getVimeoHost key gets an extra pattern test; if that test fails, the lookup
                // returns null without trying other keys.
                if (Intrinsics.areEqual(VideoUrlFilterKt.getVimeoHost(), entry.getKey()) && !Pattern.compile("").matcher(url).find()) {
                    return null;
                }
                Intrinsics.checkNotNullExpressionValue(entry.getValue(), "entry.value");
                return ((Previewer) entry.getValue()).create(url);
            }
        }
        return null;
    }
}
