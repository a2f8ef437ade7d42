// Stand-in for the cloud_firestore Flutter plugin's DocumentSnapshotsStreamHandler (the plugin is not
// served): a() is the body of its snapshot listener, which sends each snapshot on the event sink,
// or the error, after which the listen ends.
package io.flutter.plugins.firebase.firestore.streamhandler;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import io.flutter.plugin.common.EventChannel;

public class DocumentSnapshotsStreamHandler implements EventChannel.StreamHandler {
    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
    }

    @Override
    public void onCancel(Object arguments) {
    }

    public static void a(DocumentSnapshotsStreamHandler handler, EventChannel.EventSink sink, DocumentSnapshot snapshot,
                         FirebaseFirestoreException error) {
        if (error != null) {
            sink.error("firebase_firestore", error.getMessage(), null);
            handler.onCancel(null);
        } else {
            sink.success(snapshot);
        }
    }
}
