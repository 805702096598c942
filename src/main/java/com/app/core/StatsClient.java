/*
 * The single shared instance passes each report to the default Firestore instance. The Task that
 * add returns is ignored, so a failed write is not seen by the caller.
 */
package com.app.core;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

/**
 * Adds a record to a Firestore collection.
 */
public final class StatsClient {
    public static final StatsClient INSTANCE = new StatsClient();

    private StatsClient() {
    }

    public void report(String collection, Map<String, Object> record) {
        FirebaseFirestore.getInstance().collection(collection).add(record);
    }
}
