// Stand-in for Cloud Firestore's Query: the documents of one collection whose fields equal given values.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseFirestore firestore;
    final String collectionPath;
    private final Map<String, Object> equalities;

    Query(FirebaseFirestore firestore, String collectionPath, Map<String, Object> equalities) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.equalities = equalities;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new LinkedHashMap<>(equalities);
        more.put(field, Documents.normalize(value));
        return new Query(firestore, collectionPath, more);
    }

    public Task<QuerySnapshot> get() {
        return firestore.fetch(firestore.query(this));
    }

    /** Hears the query's documents now and again after every write to its collection. */
    public void addSnapshotListener(EventListener<QuerySnapshot> listener) {
        // Unlike the real method, which returns a ListenerRegistration, this gives the caller no
        // way to remove the listener.
        firestore.listen(this, listener);
    }

    boolean matches(Map<String, Object> data) {
        for (Map.Entry<String, Object> equality : equalities.entrySet()) {
            if (!data.containsKey(equality.getKey()) || !Objects.equals(data.get(equality.getKey()), equality.getValue()))
                return false;
        }
        return true;
    }
}
