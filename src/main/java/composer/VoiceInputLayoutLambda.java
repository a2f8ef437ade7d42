/*
 * Stores a full argument set for VoiceInputLayoutKt.j and replays that call as a Function2. invoke
 * appends its Composer and Integer arguments after the ten stored values and returns the result.
 */
package composer;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.SpeechRecognizerState;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.VoiceInputLayoutKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VoiceInputLayoutLambda implements Function2 {
    public final Modifier modifier;
    public final SpeechRecognizerState speechRecognizerState;
    public final boolean enabled;
    public final Function0 onAction;
    /**
     * The four long values are passed by position in the order colorPrimary, colorSecondary,
     * colorTint, colorBackground. They share one type, so reordering them would compile yet change
     * which value each callee parameter receives.
     */
    public final long colorPrimary;
    public final long colorSecondary;
    public final long colorTint;
    public final long colorBackground;
    public final int minLines;
    public final int maxLines;

    public VoiceInputLayoutLambda(Modifier modifier, SpeechRecognizerState speechRecognizerState, boolean enabled, Function0 onAction, long colorPrimary, long colorSecondary, long colorTint, long colorBackground, int minLines, int maxLines) {
        this.modifier = modifier;
        this.speechRecognizerState = speechRecognizerState;
        this.enabled = enabled;
        this.onAction = onAction;
        this.colorPrimary = colorPrimary;
        this.colorSecondary = colorSecondary;
        this.colorTint = colorTint;
        this.colorBackground = colorBackground;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fields go out in declaration order, which is also constructor order.
        return VoiceInputLayoutKt.j(this.modifier, this.speechRecognizerState, this.enabled, this.onAction, this.colorPrimary, this.colorSecondary, this.colorTint, this.colorBackground, this.minLines, this.maxLines, (Composer) obj, (Integer) obj2);
    }
}
