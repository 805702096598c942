// Stand-in for Cloud Firestore: a collection; an added document is kept nowhere.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Completes at once with the new document's reference; the data is not stored. */
    public Task<DocumentReference> add(Object data) {
        return Tasks.forResult(new DocumentReference(path + "/" + UUID.randomUUID()));
    }
}
