/*
 * Receives measurement SDK events and, when the name is in the bridge's eventNames set, sends the
 * bridge's listener a bundle holding the name converted by EventNames.toPublicName under "events".
 */
package com.app.core;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

final class AnalyticsEventForwarder implements AppMeasurementSdk.OnEventListener {
    private final AnalyticsBridge bridge;

    public AnalyticsEventForwarder(AnalyticsBridge bridge) {
        this.bridge = bridge;
    }

    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        if (this.bridge.eventNames.contains(name)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("events", EventNames.toPublicName(name));
            // Only the converted name is passed on, with 2 as the first argument; origin, params
            // and timestamp are dropped.
            AnalyticsBridge.getListener(this.bridge).onMessageTriggered(2, bundle2);
        }
    }
}
