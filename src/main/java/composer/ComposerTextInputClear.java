/*
 * Casts its two arguments to String and TextInputSource and returns MessageComposerKt.a's result;
 * it holds no state, so one instance can be shared.
 */
package composer;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.TextInputSource;

import kotlin.jvm.functions.Function2;

public final class ComposerTextInputClear implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return MessageComposerKt.a((String) obj, (TextInputSource) obj2);
    }
}
