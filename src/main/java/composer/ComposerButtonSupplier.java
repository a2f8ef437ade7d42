/*
 * Zero-argument callback that chooses between two parameterless calls. Kind 0 returns
 * BottomBarButtonComponentKt.g(); any other value returns ConversationBottomBarKt.d().
 */
package composer;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.BottomBarButtonComponentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ConversationBottomBarKt;

import kotlin.jvm.functions.Function0;

public final class ComposerButtonSupplier implements Function0 {
    public final int kind;

    /**
     * kind is final, so an instance takes the same branch on every call.
     */
    public ComposerButtonSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BottomBarButtonComponentKt.g();
            default:
                return ConversationBottomBarKt.d();
        }
    }
}
