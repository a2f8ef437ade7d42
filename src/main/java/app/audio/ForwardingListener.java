/*
 * Adapts Player.ListenerCallback to an AudioSink: each onEvent passes its ExtensionHelper straight
 * to that sink's notifyExtension.
 */
package app.audio;

public final class ForwardingListener implements Player.ListenerCallback {
    public final AudioSink audioSink;


    public ForwardingListener(AudioSink audioSink) {
        this.audioSink = audioSink;
    }

    @Override
    public final void onEvent(ExtensionHelper helper) {
        audioSink.notifyExtension(helper);
    }
}
