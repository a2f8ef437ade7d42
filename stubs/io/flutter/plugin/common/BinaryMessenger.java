// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine can't be
// had here). Messages are the Java objects themselves, not their encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** A reply is the envelope Flutter's method codec sends: a list, or null for "not implemented". */
    interface BinaryReply {
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** Sends a message from the platform to the Dart side. */
    void send(String channel, Object message, BinaryReply callback);

    /** Registers (or, with null, removes) the platform's handler of the messages Dart sends on a channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
