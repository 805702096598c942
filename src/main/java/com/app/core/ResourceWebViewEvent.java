package com.app.core;

/** Posted when the page view that lists a page's resources comes up; the clipboard dialog closes. */
public final class ResourceWebViewEvent {
}
