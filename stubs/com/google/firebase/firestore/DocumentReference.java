// Stand-in for Cloud Firestore's DocumentReference: a document path to read and write.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A document that doesn't exist still reads successfully, as a snapshot that doesn't exist. */
    public Task<DocumentSnapshot> get() {
        return firestore.fetch(firestore.read(this));
    }

    public Task<Void> set(Object data) {
        return firestore.write(path, Documents.toMap(data), false, false);
    }

    /** The only option is merge(): the given fields are written into those already there. */
    public Task<Void> set(Object data, SetOptions options) {
        return firestore.write(path, Documents.toMap(data), true, false);
    }

    /** Fails, as the real one does, when the document doesn't exist. */
    public Task<Void> update(String field, Object value) {
        return firestore.write(path, Collections.singletonMap(field, value), true, true);
    }
}
