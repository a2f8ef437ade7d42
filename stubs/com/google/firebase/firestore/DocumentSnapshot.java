// Stand-in for Firebase Firestore's DocumentSnapshot (Firestore is not served): a document's data
// as read at one moment.
package com.google.firebase.firestore;

public class DocumentSnapshot {
}
