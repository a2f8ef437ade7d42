// Stand-in for Firebase Firestore's snapshot EventListener (Firestore is not served) under the
// name app/snapshots uses: it hears each value, or the error that ends the listen.
package events;

import com.google.firebase.firestore.FirebaseFirestoreException;

public interface ValueListener {
    void onListen(Object value, FirebaseFirestoreException error);
}
