// Stand-in for Firebase Auth's FirebaseException of a failed verification (Firebase Auth is not
// served), under the name auth.core uses.
package common;

import com.google.firebase.FirebaseException;

public class AuthException extends FirebaseException {
    public AuthException(String message) {
        super(message);
    }
}
