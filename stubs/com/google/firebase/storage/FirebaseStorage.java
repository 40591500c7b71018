// Stand-in for Firebase Storage's FirebaseStorage (the file store). Files are kept in standin.ApiServer.files
// by path and downloaded over http from the local API stand-in server at <ApiServer.baseUrl>/storage/<path>
// (Android's DownloadManager takes only http/https addresses). This class holds no state of its own.
package com.google.firebase.storage;

public class FirebaseStorage {
    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    /** Takes a download address this store gave out. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        int at = fullUrl.indexOf(StorageReference.URL_PATH);
        if (at < 0) throw new IllegalArgumentException("Not a storage download address: " + fullUrl);
        return new StorageReference(fullUrl.substring(at + StorageReference.URL_PATH.length()));
    }
}
