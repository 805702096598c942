package com.ixtetro;

/** Asks the main screen to show the download guide (when it is in front). */
public final class GuideDownloadEvent {
}
