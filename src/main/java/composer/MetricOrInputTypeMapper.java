/*
 * One-argument mapper whose behaviour is fixed by kind. Kind 0 casts its input to MetricData and
 * returns ConversationBottomBarKt.b's result; any other kind casts it to ComposerInputType and
 * returns MessageComposerKt.j's result.
 */
package composer;

import io.intercom.android.sdk.m5.conversation.metrics.MetricData;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposerInputType;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ConversationBottomBarKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt;

import kotlin.jvm.functions.Function1;

public final class MetricOrInputTypeMapper implements Function1 {
    public final int kind;

    /**
     * An input of the other branch's type fails with ClassCastException.
     */
    public MetricOrInputTypeMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ConversationBottomBarKt.b((MetricData) obj);
            default:
                return MessageComposerKt.j((ComposerInputType) obj);
        }
    }
}
