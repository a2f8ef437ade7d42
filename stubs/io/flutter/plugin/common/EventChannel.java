// Stand-in for the Flutter engine's io.flutter.plugin.common.EventChannel: Dart's "listen" and
// "cancel" calls reach the stream handler, and each event goes to Dart on the same channel as
// [event] or [code, message, details] (null ends the stream).
package io.flutter.plugin.common;

import java.util.Arrays;

public final class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        new MethodChannel(messenger, name).setMethodCallHandler(handler == null ? null : (call, result) -> {
            if ("listen".equals(call.method)) {
                // Unlike Flutter, a new listen doesn't cancel the earlier sink, and a sink keeps
                // sending after endOfStream or cancel.
                handler.onListen(call.arguments, new EventSink() {
                    @Override
                    public void success(Object event) {
                        messenger.send(name, Arrays.asList(event), null);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        messenger.send(name, Arrays.asList(errorCode, errorMessage, errorDetails), null);
                    }

                    @Override
                    public void endOfStream() {
                        messenger.send(name, null, null);
                    }
                });
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                // Flutter answers a cancel with no active stream with an error; here it succeeds.
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}
