// Stand-in for Firebase Auth's FirebaseAuth (Firebase Auth is not served): the sign-in service,
// which is not rebuilt. V and W (its sign-in with a custom token, and linking one with an id
// token) answer with a failed task, as no sign-in service runs here.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import auth.core.SignInOptions;

public class FirebaseAuth {
    private final FirebaseApp app;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return new FirebaseAuth(app);
    }

    public Task<Object> V(String token, SignInOptions options) {
        return Tasks.forException(new FirebaseException("No sign-in service for " + app.getName()));
    }

    public Task<Object> W(String token, String idToken, SignInOptions options) {
        return Tasks.forException(new FirebaseException("No sign-in service for " + app.getName()));
    }
}
