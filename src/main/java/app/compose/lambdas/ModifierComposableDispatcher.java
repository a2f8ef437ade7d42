/*
 * Captures a Modifier and two int flags and forwards them, followed by the Composer and Integer
 * passed to invoke, to one of four static calls picked by index. All branches take the same
 * argument shape, so only the target differs between them.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.IntercomChevronKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.BubbleMessageRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.NewMessagesRowKt;
import io.intercom.android.sdk.tickets.TicketDetailContentKt;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that captures a {@link Modifier} and two int flags;
 * {@code index} selects which composable body is invoked.
 */
public final class ModifierComposableDispatcher implements Function2 {
    public final int index;
    public final Modifier modifier;
    public final int changed;
    public final int flags;

    public ModifierComposableDispatcher(Modifier applyModifier,
            int $changed,
            int flag,
            int index) {
        // The constructor takes index last, while the switch reads it first; new
        // ModifierComposableDispatcher(m, 0, 0, 2) calls NewMessagesRowKt.b.
        this.index = index;
        this.modifier = applyModifier;
        this.changed = $changed;
        this.flags = flag;
    }

    @Override
    public final Object invoke(Object append, Object $composer) {
        switch (this.index) {
            case 0:
                return IntercomChevronKt.a(modifier, this.changed, this.flags, (Composer) append, (Integer) $composer);
            case 1:
                return BubbleMessageRowKt.b(modifier, this.changed, this.flags, (Composer) append, (Integer) $composer);
            case 2:
                return NewMessagesRowKt.b(modifier, this.changed, this.flags, (Composer) append, (Integer) $composer);
            // Index 3 and every value outside 0 to 2 reach this branch, so no index value throws.
            default:
                return TicketDetailContentKt.c(modifier, this.changed, this.flags, (Composer) append, (Integer) $composer);
        }
    }
}
