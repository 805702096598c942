package com.app.core;

/**
 * Callback invoked when loading a consent form fails.
 */
public interface ConsentFormLoadListener {

    /**
     * Called when a consent form could not be loaded.
     */
    void onConsentFormLoadFailure(ConsentForm consentForm);
}
