// Stand-in for Firebase Storage's StorageReference: a file path in the store (see FirebaseStorage). putFile
// reads the Uri (file:// or content://) through the current Application's ContentResolver.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.io.InputStream;

import standin.ApiServer;

public class StorageReference {
    static final String URL_PATH = "/storage/";

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** The real one returns an UploadTask, a Task the app only chains on. */
    public Task<Void> putFile(Uri uri) {
        try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
            if (in == null) throw new FileNotFoundException("Cannot read " + uri);
            ApiServer.INSTANCE.getFiles().put(path, in.readAllBytes());
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Uri> getDownloadUrl() {
        String base = ApiServer.INSTANCE.getBaseUrl();
        if (base == null) return Tasks.forException(new IllegalStateException("The storage server is not running"));
        if (!ApiServer.INSTANCE.getFiles().containsKey(path)) return Tasks.forException(notFound());
        return Tasks.forResult(Uri.parse(base + URL_PATH + path));
    }

    public Task<Void> delete() {
        return ApiServer.INSTANCE.getFiles().remove(path) == null ? Tasks.forException(notFound()) : Tasks.forResult(null);
    }

    private Exception notFound() {
        // Firebase Storage reports a missing object as a StorageException (OBJECT_NOT_FOUND); this
        // stub gives a FileNotFoundException.
        return new FileNotFoundException("Object does not exist at location: " + path);
    }
}
