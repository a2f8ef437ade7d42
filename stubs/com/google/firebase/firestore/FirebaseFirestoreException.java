// Stand-in for Firebase Firestore's FirebaseFirestoreException (Firestore is not served): a failed
// snapshot listen.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
