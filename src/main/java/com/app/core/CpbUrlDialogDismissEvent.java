package com.app.core;

/** Posted when the clipboard-link prompt embedded in a screen is dismissed. */
public final class CpbUrlDialogDismissEvent {
}
