// Stand-in for Firebase Auth (not served), in the package the project's copy of its pieces uses:
// the signed-in user, with the app it belongs to.
package auth.core;

import com.google.firebase.FirebaseApp;

public abstract class FirebaseUser {
    public abstract FirebaseApp getApp();
}
