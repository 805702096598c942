package com.app.core;

/** Posted when the rate prompt is skipped (already rated, or cancelled too often). */
public final class RateSkipEvent {
}
