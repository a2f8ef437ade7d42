/*
 * Holds a Modifier and two ints so one Function2 can later replay one of two helper calls, chosen
 * by kind, with the Composer and Integer from Compose appended.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.BrowseAllHelpTopicsComponentKt;

import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ItemTopicsLambda implements Function2 {
    public final Modifier modifier;
    // first and second are forwarded by position, in this order, after the modifier; swapping them
    // at construction swaps them at the target.
    public final int first;
    public final int second;
    public final int kind;

    // kind is the last parameter but acts as the selector: 0 picks the first call, and any other
    // value picks the second.
    public ItemTopicsLambda(Modifier p1, int p2, int p3, int p4) {
        this.kind = p4;
        this.modifier = p1;
        this.first = p2;
        this.second = p3;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;
        switch (this.kind) {
            case 0:
                return ConversationItemKt.e(this.modifier, this.first, this.second, composer, changed);
            default:
                return BrowseAllHelpTopicsComponentKt.f(this.modifier, this.first, this.second, composer, changed);
        }
    }
}
