/*
 * Zero-argument callback that forwards its three captured values, in the order state, config,
 * recognizerState, to VoiceInputLayoutKt.f and returns that call's result.
 */
package composer;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.SpeechRecognizerState;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.VoiceInputLayoutKt;

import kotlin.jvm.functions.Function0;

public final class VoiceInputStartAction implements Function0 {
    public final g6.e_2 state;
    public final l.j config;
    public final SpeechRecognizerState recognizerState;

    /**
     * Only references are stored, so invoke sees these objects as they are at call time, not as
     * they were at construction.
     */
    public VoiceInputStartAction(g6.a_2 state, l.j config, SpeechRecognizerState recognizerState) {
        this.state = state;
        this.config = config;
        this.recognizerState = recognizerState;
    }

    @Override
    public final Object invoke() {
        l.j jVar = this.config;
        return VoiceInputLayoutKt.f(this.state, jVar, this.recognizerState);
    }
}
