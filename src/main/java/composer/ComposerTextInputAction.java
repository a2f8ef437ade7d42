/*
 * Stateless two-argument callback that casts the first argument to String and the second to
 * TextInputSource, then returns MessageComposerKt.f's result; other argument types throw
 * ClassCastException.
 */
package composer;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.TextInputSource;

import kotlin.jvm.functions.Function2;

public final class ComposerTextInputAction implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return MessageComposerKt.f((String) obj, (TextInputSource) obj2);
    }
}
