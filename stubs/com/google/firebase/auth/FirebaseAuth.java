// Stand-in for Firebase Auth's FirebaseAuth (the sign-in service): anonymous sign-in makes a new account with
// a fresh uid and keeps it as the current user. State lives in the instance, and getInstance() makes a new
// instance for each Application (android.app.ActivityThread.currentApplication()), so each Robolectric test,
// which creates a fresh Application, starts signed out.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Application app = ActivityThread.currentApplication();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /** Like the real one, returns the signed-in anonymous user if there is one (here every user is). */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), true);
        FirebaseUser user = currentUser;
        return Tasks.forResult(() -> user);
    }
}
