/*
 * Hands one captured MutableState to one of two functions picked by kind and returns that call's
 * result. Kind 0 goes to VoiceInputLayoutKt.h; any other value goes to DropDownQuestionKt.a.
 */
package composer;

import androidx.compose.runtime.MutableState;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.VoiceInputLayoutKt;
import io.intercom.android.sdk.survey.ui.questiontype.dropdown.DropDownQuestionKt;

import kotlin.jvm.functions.Function0;

public final class VoiceInputStateSupplier implements Function0 {
    public final int kind;
    public final MutableState state;

    /**
     * The state comes first and kind second; both branches receive the same state object.
     */
    public VoiceInputStateSupplier(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        MutableState state = this.state;
        switch (kind) {
            case 0:
                return VoiceInputLayoutKt.h(state);
            default:
                return DropDownQuestionKt.a(state);
        }
    }
}
