package com.ixtetro;

/** Posted when a video in a list is clicked; the main screen may show an interstitial. */
public final class VideoClickedEvent {
}
