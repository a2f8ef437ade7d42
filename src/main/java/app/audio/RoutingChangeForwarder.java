/*
 * Platform routing listener that hands each change, with the reporting AudioRouting, to the static
 * AudioSink.AudioRoutingHost.notifyRoutingChanged, together with the host captured at
 * construction.
 */
package app.audio;

import android.media.AudioRouting;

public final class RoutingChangeForwarder implements AudioRouting.OnRoutingChangedListener {

    public final AudioSink.AudioRoutingHost host;

    public RoutingChangeForwarder(AudioSink.AudioRoutingHost host) {
        this.host = host;
    }

    @Override
    public final void onRoutingChanged(AudioRouting audioRouting) {
        AudioSink.AudioRoutingHost.notifyRoutingChanged(this.host, audioRouting);
    }
}
