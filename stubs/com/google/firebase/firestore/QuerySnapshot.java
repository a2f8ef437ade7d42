// Stand-in for Firebase Firestore's QuerySnapshot (Firestore is not served): a query's results as
// read at one moment.
package com.google.firebase.firestore;

public class QuerySnapshot {
}
