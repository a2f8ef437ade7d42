/*
 * Captures a modifier, a string, one extra value, a callback and two ints, so one Function2 class
 * can replay any of three helper calls when Compose invokes it. The first constructor takes kind
 * as a parameter and stores a Function1 callback. The second fixes kind at 1 and stores a
 * Function0. On invoke, extra and callback are cast back to the types the selected target expects,
 * and the Composer and Integer received are appended after the captured ints.
 */
package app.compose.lambdas;

import kotlin.Function;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.ConversationHistoryCardKt;
import io.intercom.android.sdk.m5.components.IntercomPrimaryButtonKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.MergedConversationRowKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class HistoryButtonRowLambda implements Function2 {
    public final Modifier modifier;
    public final String label;
    // Its runtime type depends on kind: a List for 0, an Integer for 1 and a String for any other
    // value. invoke casts it to match, so a mismatch only surfaces as ClassCastException at invoke
    // time.
    public final Object extra;
    // Typed as kotlin.Function so both constructors can keep callbacks of different arity in one
    // field.
    public final Function callback;
    public final int changed;
    public final int defaults;
    public final int kind;

    public HistoryButtonRowLambda(Modifier p1, String p2, Object p3, Function1 p4, int p5, int p6, int p7) {
        this.kind = p7;
        this.modifier = p1;
        this.label = p2;
        this.extra = p3;
        this.callback = p4;
        this.changed = p5;
        this.defaults = p6;
    }

    public HistoryButtonRowLambda(String p1, Modifier p2, Integer p3, Function0 p4, int p5, int p6) {
        this.kind = 1;
        this.label = p1;
        this.modifier = p2;
        this.extra = p3;
        this.callback = p4;
        this.changed = p5;
        this.defaults = p6;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;
        switch (this.kind) {
            case 0:
                return ConversationHistoryCardKt.c(this.modifier, this.label, (List) this.extra, (Function1) this.callback, this.changed, this.defaults, composer, changed);
            case 1:
                return IntercomPrimaryButtonKt.b(this.label, this.modifier, (Integer) this.extra, (Function0) this.callback, this.changed, this.defaults, composer, changed);
            // Every kind other than 0 or 1 lands here; it expects extra to be a String and
            // callback to be a Function1.
            default:
                return MergedConversationRowKt.d(this.modifier, this.label, (String) this.extra, (Function1) this.callback, this.changed, this.defaults, composer, changed);
        }
    }
}
