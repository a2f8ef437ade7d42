/*
 * Adapts a ValueListener callback to Firestore document snapshots: each onListen call casts its
 * argument to a DocumentSnapshot and passes it, with any error and the stored handler and event
 * sink, to DocumentSnapshotsStreamHandler.a.
 */
package app.snapshots;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import events.ValueListener;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.firestore.streamhandler.DocumentSnapshotsStreamHandler;

public final class DocumentSnapshotsListener implements ValueListener {
	public final DocumentSnapshotsStreamHandler handler;
	public final EventChannel.EventSink sink;

	public DocumentSnapshotsListener(DocumentSnapshotsStreamHandler handler, EventChannel.EventSink sink) {
		this.handler = handler;
		this.sink = sink;
	}

	@Override
	public final void onListen(Object argument, FirebaseFirestoreException error) {
		// The cast throws ClassCastException if another type arrives.
		DocumentSnapshot documentSnapshot = (DocumentSnapshot)argument;
		DocumentSnapshotsStreamHandler.a(handler, sink, documentSnapshot, error);
	}
}
