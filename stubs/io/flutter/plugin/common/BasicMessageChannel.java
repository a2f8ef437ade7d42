// Stand-in for the Flutter engine's io.flutter.plugin.common.BasicMessageChannel: a handler gets
// each message Dart sends on the channel (the objects themselves) and answers through its reply.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    public interface Reply {
        void reply(Object reply);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, StandardMessageCodec codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMessageHandler(MessageHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> handler.onMessage(message, reply::reply));
    }
}
