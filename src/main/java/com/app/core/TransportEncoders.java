/*
 * Exposes one shared registry, created with a default DocumentKey, under two typed views.
 */
package com.app.core;

public class TransportEncoders {

    private static final MapRegistry<DocumentKey, ?> encoders =
            MapRegistry.Factory.withDefault(DocumentKey.defaultKey());

    public static MapRegistry<DocumentKey, Snapshot> getEventEncoders() {
        @SuppressWarnings("unchecked")
        MapRegistry<DocumentKey, Snapshot> result =
                (MapRegistry<DocumentKey, Snapshot>) encoders;
        return result;
    }

    public static MapRegistry<DocumentKey, SnapshotVersion> getLogEventEncoders() {
        @SuppressWarnings("unchecked")
        MapRegistry<DocumentKey, SnapshotVersion> result =
                (MapRegistry<DocumentKey, SnapshotVersion>) encoders;
        return result;
    }

}
