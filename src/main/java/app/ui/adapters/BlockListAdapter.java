/*
 * Captures the arguments of one of two composable calls and replays them when invoked with a
 * Composer and an Integer. The constructor used fixes kind, and invoke casts the untyped fields
 * back to the types its branch needs. The List constructor feeds ConversationKebabKt.b. The Block
 * constructor feeds BlockViewKt.b, which takes the modifier first.
 */
package app.ui.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.blocks.lib.models.Block;
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationKebabKt;
import io.intercom.android.sdk.survey.block.BlockViewKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BlockListAdapter implements Function2 {

    /**
     * The fields are typed Object because their contents depend on the constructor: in kind 0,
     * modifier and text both hold Function1 values; in kind 1 they hold a Modifier and a String.
     */
    public final Object items;
    public final long flags;
    public final Object modifier;
    public final Object text;
    public final int changed;
    public final int changedFlags;
    public final int kind;

    public BlockListAdapter(List items, Function1 modifier, long flags, Function1 text, int changed, int changedFlags) {
        // Setting kind to 0 commits invoke to the List branch, whose casts depend on the values
        // stored below.
        this.kind = 0;
        this.items = items;
        this.modifier = modifier;
        this.flags = flags;
        this.text = text;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * The parameter order (changed, changedFlags, flags, modifier, items, text) differs from the
     * call order in invoke, which passes modifier, block, flags, text, changed, changedFlags to
     * BlockViewKt.b.
     */
    public BlockListAdapter(int changed, int changedFlags, long flags, Modifier modifier, Block items, String text) {
        this.kind = 1;
        this.items = items;
        this.flags = flags;
        this.modifier = modifier;
        this.text = text;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Object text = this.text;
        Object modifier = this.modifier;
        Object items = this.items;
        switch (kind) {
            case 0:
                return ConversationKebabKt.b((List) items, (Function1) modifier, this.flags, (Function1) text, changed, changedFlags, (Composer) p1, (Integer) p2);
            // Only the Block constructor sets a non-zero kind (1), so a List instance never
            // reaches this branch.
            default:
                {
                    Block block = (Block) items;
                    long flags = this.flags;
                    return BlockViewKt.b((Modifier) modifier, block, flags, (String) text, changed, changedFlags, (Composer) p1, (Integer) p2);
                }
        }
    }
}
