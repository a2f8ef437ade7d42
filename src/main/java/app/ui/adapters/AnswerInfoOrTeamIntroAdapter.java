/*
 * Turns one of two composable calls into a two-argument function. invoke gets a Composer and an
 * Integer and passes them on, together with the values captured at construction. Kind 0 goes to
 * AnswerInfoDialogKt.a with an AiAnswerInfo and a Function0. Every other kind goes to
 * TeamIntroKt.b with a Modifier and a String.
 */
package app.ui.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.AnswerInfoDialogKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.TeamIntroKt;
import io.intercom.android.sdk.models.AiAnswerInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AnswerInfoOrTeamIntroAdapter implements Function2 {

    /**
     * Only 0 has a case label, so 1, 5 or -1 all take the TeamIntroKt.b branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final int changed;
    public final int changedFlags;

    public AnswerInfoOrTeamIntroAdapter(int changed, int changedFlags, int kind, Object primary, Object secondary) {
        this.kind = kind;
        // primary and secondary swap positions between branches: primary is the first argument (an
        // AiAnswerInfo) for kind 0 but the second (a String) otherwise, where secondary, a
        // Modifier, goes first.
        this.primary = primary;
        this.secondary = secondary;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return AnswerInfoDialogKt.a(
                    (AiAnswerInfo) primary,
                    (Function0) secondary,
                    changed,
                    changedFlags,
                    (Composer) p1,
                    (Integer) p2
                );
            default:
                return TeamIntroKt.b(
                    (Modifier) secondary,
                    (String) primary,
                    changed,
                    changedFlags,
                    (Composer) p1,
                    (Integer) p2
                );
        }
    }
}
