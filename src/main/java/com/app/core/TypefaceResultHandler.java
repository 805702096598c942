package com.app.core;

import android.graphics.Typeface;

/**
 * Forwards one typeface to the listener unless cancelled. A failure falls back to the typeface
 * given to the constructor.
 */
public final class TypefaceResultHandler extends FontCallback {
    private final Listener listener;
    private final Typeface typeface;
    private boolean cancelled;

    public TypefaceResultHandler(Listener listener, Typeface typeface) {
        this.typeface = typeface;
        this.listener = listener;
    }

    private void applyIfActive(Typeface typeface) {
        if (!cancelled) {
            listener.onTypefaceApplied(typeface);
        }
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // The reason is ignored, so the listener cannot tell a fallback from a real result.
        applyIfActive(typeface);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontWasRetrievedSynchronously) {
        // fontWasRetrievedSynchronously is ignored, so both paths are handled the same way.
        applyIfActive(typeface);
    }

    /**
     * Cancel this Handler; results arriving afterwards are ignored.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Listener for when typefaces have been fetched or there has been an error.
     */
    public interface Listener {
        /**
         * Called with the retrieved typeface, or with the fallback typeface if retrieval failed.
         */
        void onTypefaceApplied(Typeface typeface);
    }
}
