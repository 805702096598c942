// Stand-in for Cloud Firestore: a document's path.
package com.google.firebase.firestore;

public final class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
