// Stand-in for Cloud Firestore's DocumentSnapshot: a document's fields as they were when read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    /** Null when the document doesn't exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : Documents.toObject(data, valueType);
    }
}
