/*
 * When invoked with a Composer and an Integer, replays the captured arguments into
 * ConversationKebabKt.c for kind 0 or ConversationRatingBlockKt.a for any other kind. The
 * constructor accepts plain Objects and nothing checks them, so the caller must supply values
 * whose types fit the chosen kind.
 */
package app.ui.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.ConversationKebabKt;
import io.intercom.android.sdk.survey.block.BlockRenderData;
import io.intercom.android.sdk.survey.block.ConversationRatingBlockKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RatingBlockAdapter implements Function2 {

    /**
     * The field names fit only the non-zero branch. For kind 0, modifier must hold a List, and
     * block and text must each hold a Function1.
     */
    public final Object modifier;
    public final Object block;
    public final long flags;
    public final Object text;
    public final int changed;
    public final int changedFlags;
    public final int kind;

    /**
     * kind is the last parameter here. A mismatch such as kind 1 with a List in modifier surfaces
     * as ClassCastException on invoke, not here.
     */
    public RatingBlockAdapter(Object modifier, Object block, long flags, Object text, int changed, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.block = block;
        this.flags = flags;
        this.text = text;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Object text = this.text;
        Object block = this.block;
        Object modifier = this.modifier;
        switch (kind) {
            case 0:
                return ConversationKebabKt.c((List) modifier, (Function1) block, flags, (Function1) text, changed, changedFlags, (Composer) p1, (Integer) p2);
            default:
                return ConversationRatingBlockKt.a((Modifier) modifier, (BlockRenderData) block, flags, (String) text, changed, changedFlags, (Composer) p1, (Integer) p2);
        }
    }
}
