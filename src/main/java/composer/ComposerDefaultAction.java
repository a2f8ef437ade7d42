/*
 * Stateless Function0 that returns MessageComposerKt.i()'s result on each call; it captures
 * nothing, so any instance behaves like any other.
 */
package composer;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt;

import kotlin.jvm.functions.Function0;

public final class ComposerDefaultAction implements Function0 {
    @Override
    public final Object invoke() {
        return MessageComposerKt.i();
    }
}
