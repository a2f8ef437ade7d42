/*
 * Captures the arguments of one of two composable calls so that a Function2 can run that call
 * again later. The constructor used fixes kind. The first constructor stores a Modifier, a
 * Function0 and a conversation-ended state for ConversationEndedCard. The second stores a Block, a
 * Modifier and a Function1 for CodeBlock. On invoke the stored values are cast back and passed,
 * with the supplied Composer, to the matching composable, and Unit is returned.
 */
package app.compose.lambdas;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.blocks.lib.models.Block;
import io.intercom.android.sdk.m5.components.ConversationEndedCardKt;
import io.intercom.android.sdk.m5.conversation.states.ComposerState;
import io.intercom.android.sdk.survey.block.CodeBlockKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class EndedCardBlockLambda implements Function2 {
    public final Modifier modifier;
    // Holds the Function0 when kind is 0 and the Block otherwise; invoke casts it back on that
    // basis, so it only works when set by the matching constructor.
    public final Object target;
    public final Object payload;
    // The changed flags captured from the original call; invoke uses these, and the Integer given
    // to invoke is never read.
    public final int changed;
    public final int defaults;
    public final int kind;

    public EndedCardBlockLambda(Modifier p1, Function0 p2, ComposerState.ConversationEnded p3, int p4, int p5) {
        this.kind = 0;
        this.modifier = p1;
        this.target = p2;
        this.payload = p3;
        this.changed = p4;
        this.defaults = p5;
    }

    public EndedCardBlockLambda(Block p1, Modifier p2, Function1 p3, int p4, int p5) {
        this.kind = 1;
        this.target = p1;
        this.modifier = p2;
        this.payload = p3;
        this.changed = p4;
        this.defaults = p5;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;
        switch (this.kind) {
            case 0:
                // Rebuilds the flags from the captured value with bit 0 set (6 | 1 gives 7) and
                // passes them through Compose's updateChangedFlags; defaults goes through exactly
                // as captured.
                ConversationEndedCardKt.ConversationEndedCard(this.modifier, (Function0) this.target, (ComposerState.ConversationEnded) this.payload, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults); return Unit.INSTANCE;
            default:
                CodeBlockKt.CodeBlock((Block) this.target, this.modifier, (Function1) this.payload, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults); return Unit.INSTANCE;
        }
    }
}
