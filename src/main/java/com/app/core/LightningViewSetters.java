/*
 * Static helpers that assign a LightningView's firstSource, secondSource, viewService, loader and
 * observer fields directly. Each call overwrites the previous value and does no null checks.
 */
package com.app.core;

public final class LightningViewSetters {

    public static void setFirstSource(LightningView lightningView, Source2 value) {
        lightningView.firstSource = value;
    }

    public static void setSecondSource(LightningView lightningView, Source2 value) {
        lightningView.secondSource = value;
    }

    public static void setViewService(LightningView lightningView, ViewService value) {
        lightningView.viewService = value;
    }

    public static void setLoader(LightningView lightningView, Loader value) {
        lightningView.loader = value;
    }

    public static void setObserver(LightningView lightningView, Observer value) {
        lightningView.observer = value;
    }
}
