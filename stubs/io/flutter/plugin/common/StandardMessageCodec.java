// Stand-in for the Flutter engine's io.flutter.plugin.common.StandardMessageCodec. Messages in this
// stand-in engine are the objects themselves, so the codec only names itself.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
