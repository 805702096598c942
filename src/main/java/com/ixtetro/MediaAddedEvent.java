package com.ixtetro;

/** Posted when parsed media was added to the repository. */
public final class MediaAddedEvent {
}
