// Stand-in for Cloud Firestore's FirebaseFirestore (the database server), doing the work in process:
// documents are maps of fields kept by path ("users/<id>"); writes apply at once and their tasks complete
// with listeners on the main thread; a query's snapshot listeners hear it at once and again after every write
// to its collection. Objects are read and written field by field (see Documents). State lives in the
// instance, and getInstance() makes a new instance for each Application
// (android.app.ActivityThread.currentApplication()), so each Robolectric test, which creates a fresh
// Application, starts with an empty database. disableNetwork()/enableNetwork() are called by tests only.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Application app = ActivityThread.currentApplication();
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final Map<EventListener<QuerySnapshot>, Query> listeners = new LinkedHashMap<>();
    private boolean offline;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) instance = new FirebaseFirestore();
        return instance;
    }

    /** Takes this client offline: reads from the server then fail, as with no cached copy. */
    public synchronized Task<Void> disableNetwork() {
        offline = true;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> enableNetwork() {
        offline = false;
        return Tasks.forResult(null);
    }

    synchronized <T> Task<T> fetch(T result) {
        return offline ? Tasks.forException(new FirebaseFirestoreException("Failed to get document because the client is offline.")) : Tasks.forResult(result);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized DocumentSnapshot read(DocumentReference reference) {
        Map<String, Object> data = documents.get(reference.path);
        return new DocumentSnapshot(reference, data == null ? null : new LinkedHashMap<>(data));
    }

    synchronized QuerySnapshot query(Query query) {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (String path : documents.keySet()) {
            if (!collectionOf(path).equals(query.collectionPath)) continue;
            DocumentSnapshot snapshot = read(new DocumentReference(this, path));
            if (query.matches(snapshot.data)) found.add(snapshot);
        }
        return new QuerySnapshot(found);
    }

    /** Writes fields into the document at path: into its present fields (merge), or replacing them. */
    synchronized Task<Void> write(String path, Map<String, Object> fields, boolean merge, boolean mustExist) {
        Map<String, Object> data = documents.get(path);
        if (data == null && mustExist)
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path));
        if (data == null || !merge) documents.put(path, data = new LinkedHashMap<>());
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            Object value = Documents.normalize(field.getValue());
            if (value instanceof FieldValue) {
                Object old = data.get(field.getKey());
                // A Double already there is cut to a long here (1.5 plus 1 gives 2); Firestore
                // adds in floating point, giving 2.5.
                value = (old instanceof Number ? ((Number) old).longValue() : 0L) + ((FieldValue) value).increment;
            }
            data.put(field.getKey(), value);
        }
        String collection = collectionOf(path);
        // Each listener on the collection hears every write, even if its result is unchanged;
        // Firestore raises events only on change.
        for (Map.Entry<EventListener<QuerySnapshot>, Query> listener : listeners.entrySet()) {
            if (listener.getValue().collectionPath.equals(collection)) deliver(listener.getKey(), listener.getValue());
        }
        return Tasks.forResult(null);
    }

    synchronized void listen(Query query, EventListener<QuerySnapshot> listener) {
        listeners.put(listener, query);
        deliver(listener, query);
    }

    private void deliver(EventListener<QuerySnapshot> listener, Query query) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(query(query), null));
    }

    private static String collectionOf(String documentPath) {
        return documentPath.substring(0, documentPath.lastIndexOf('/'));
    }
}
