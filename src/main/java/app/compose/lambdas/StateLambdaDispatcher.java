/*
 * Single-argument lambda that stores two objects and, on invoke, passes them together with the
 * incoming argument to one of four static calls chosen by index. The incoming argument's expected
 * type differs per branch: a SemanticsPropertyReceiver, a String, a Boolean or a
 * CreateTicketFormUiState.Content.
 */
package app.compose.lambdas;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import io.intercom.android.sdk.m5.components.TextWithSeparatorKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.GifGridKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.SpeechRecognizerState;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.VoiceInputLayoutKt;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;

import kotlin.jvm.functions.Function1;

import survey.CoroutineScope;

/**
 * One-argument lambda capturing two objects; {@code index} selects which body is invoked.
 */
public final class StateLambdaDispatcher implements Function1 {
    public final int index;
    /**
     * First argument of each call; its type depends on index and is checked only by the cast in
     * invoke.
     */
    public final Object value;
    /**
     * Second argument of each call. It holds a String for index 0, a Function1 for 1, a
     * MutableState for 2, and a CoroutineScope for any other value.
     */
    public final Object callback;

    @Override
    public final Object invoke(Object append) {
        switch (this.index) {
            case 0:
                return TextWithSeparatorKt.b((String) value, (String) callback, (SemanticsPropertyReceiver) append);
            case 1:
                return GifGridKt.a((MutableState) value, (Function1) callback, (String) append);
            case 2:
                return VoiceInputLayoutKt.i((SpeechRecognizerState) value, (MutableState) callback, (Boolean) append);
            default:
                // Index 3 and any other value outside 0 to 2 land here.
                return CreateTicketViewModel.c((CreateTicketViewModel) value, (CoroutineScope) callback, (CreateTicketViewModel.CreateTicketFormUiState.Content) append);
        }
    }

    public StateLambdaDispatcher(Object value,
            Object callback,
            int index) {
        this.index = index;
        this.value = value;
        this.callback = callback;
    }
}
