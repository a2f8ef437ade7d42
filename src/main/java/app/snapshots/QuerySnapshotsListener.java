/*
 * Adapts a ValueListener callback to Firestore query snapshots: onListen casts its argument to a
 * QuerySnapshot and forwards it, with the error, handler and sink, to
 * QuerySnapshotsStreamHandler.a.
 */
package app.snapshots;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import events.ValueListener;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.firestore.streamhandler.QuerySnapshotsStreamHandler;

public final class QuerySnapshotsListener implements ValueListener {
	public final QuerySnapshotsStreamHandler handler;
	public final EventChannel.EventSink sink;

	public QuerySnapshotsListener(QuerySnapshotsStreamHandler handler, EventChannel.EventSink sink) {
		this.handler = handler;
		this.sink = sink;
	}

	@Override
	public final void onListen(Object argument, FirebaseFirestoreException error) {
		// A non-QuerySnapshot argument fails here with ClassCastException.
		QuerySnapshot querySnapshot = (QuerySnapshot)argument;
		QuerySnapshotsStreamHandler.a(handler, sink, querySnapshot, error);
	}
}
