/*
 * Defers one of two helper calls until it is invoked with no arguments. Kind 0 passes the stored
 * Function0 to the first helper, and any other kind passes it to the second. That call's result is
 * returned, and nothing runs at construction.
 */
package app.compose.lambdas;

import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.components.HomeItemKt;

import kotlin.jvm.functions.Function0;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ItemHomeLambda implements Function0 {
    public final int kind;
    public final Function0 action;

    public ItemHomeLambda(int p1, Function0 p2) {
        this.kind = p1;
        this.action = p2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ConversationItemKt.f(this.action);
            default:
                return HomeItemKt.c(this.action);
        }
    }
}
