/*
 * Captures every argument of a ConversationBottomBarKt.c call so the call can be replayed later as
 * a Function2 taking a Composer and an Integer. The constructor only stores references. invoke
 * appends its two arguments after the fifteen stored values and returns the result, so the same
 * captured values are used on every replay.
 */
package composer;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ConversationBottomBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConversationBottomBarLambda implements Function2 {
    public final Modifier modifier;
    public final BottomBarUiState bottomBarUiState;
    public final Function2 content;
    public final Function1 onInputChange;
    public final Function0 onCameraClick;
    public final Function0 onGifClick;
    public final Function0 onMediaClick;
    public final Function1 onTextChange;
    public final float elevation;
    public final Function1 onVoiceInput;
    public final Function0 onRecord;
    public final Function0 onSend;
    /**
     * The three int fields are declared in the reverse of constructor order: i becomes $$changed,
     * i2 becomes $$changed1 and i3 becomes $$default.
     */
    public final int $$default;
    public final int $$changed1;
    public final int $$changed;

    public ConversationBottomBarLambda(Modifier modifier, BottomBarUiState bottomBarUiState, Function2 function2, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function1 function12, float f, Function1 function13, Function0 function04, Function0 function05, int i, int i2, int i3) {
        this.modifier = modifier;
        this.bottomBarUiState = bottomBarUiState;
        this.content = function2;
        this.onInputChange = function1;
        this.onCameraClick = function0;
        this.onGifClick = function02;
        this.onMediaClick = function03;
        this.onTextChange = function12;
        this.elevation = f;
        this.onVoiceInput = function13;
        this.onRecord = function04;
        this.onSend = function05;
        this.$$changed = i;
        this.$$changed1 = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The ints go out as $$changed, $$changed1, $$default, matching constructor order. All
        // three are plain ints, so swapping any two would still compile but hand the callee
        // mismatched values.
        return ConversationBottomBarKt.c(this.modifier, this.bottomBarUiState, this.content, this.onInputChange, this.onCameraClick, this.onGifClick, this.onMediaClick, this.onTextChange, this.elevation, this.onVoiceInput, this.onRecord, this.onSend, this.$$changed, this.$$changed1, this.$$default, (Composer) obj, (Integer) obj2);
    }
}
