// Stand-in for Cloud Firestore's CollectionReference: a collection path, queried as a whole.
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, Collections.emptyMap());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath + "/" + documentPath);
    }
}
