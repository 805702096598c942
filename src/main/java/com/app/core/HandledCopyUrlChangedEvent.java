package com.app.core;

/** Posted when the copied link the app has handled changes. */
public final class HandledCopyUrlChangedEvent {
}
