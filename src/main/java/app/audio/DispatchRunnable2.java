/*
 * Packs five untyped arguments and an int selector so that one Runnable class can run either of
 * two static calls later. run picks the call by type and casts each argument to the parameter type
 * that call needs.
 */
package app.audio;

import android.media.AudioTrack;
import android.os.Handler;

import app.audio.AudioCallback;
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore;

public final class DispatchRunnable2 implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public DispatchRunnable2(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, Object fifthArg, int i) {
        this.type = i;
        this.first = firstArg;
        this.second = secondArg;
        this.third = thirdArg;
        this.fourth = fourthArg;
        this.fifth = fifthArg;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Only type 0 reaches attachCallbacks; every other value, negatives included, falls to the
        // default branch.
        switch (type) {
            case 0:
                // A field of the wrong type throws ClassCastException here when run executes, not
                // when the object is built.
                AudioSink.attachCallbacks(
                        (AudioTrack) first, (AudioOutput.EventSource) second,
                        (Handler) third, (AudioOutput.EventCallback) fourth, (AudioCallback) fifth);
                return;
            default:
                // Passes the five fields to G in constructor order: plugin, app, two strings, then
                // result.
                FlutterFirebaseFirestorePlugin.G(
                        (FlutterFirebaseFirestorePlugin) first, (GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) second,
                        (String) third, (String) fourth, (GeneratedAndroidFirebaseFirestore.Result) fifth);
                return;
        }
    }
}
