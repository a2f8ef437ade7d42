/*
 * Defers one of three composable calls as a Kotlin Function2 that Compose later invokes with a
 * Composer and an Integer flags value. A constructor records a kind, two payload objects and a
 * changed mask. invoke() casts the payloads to the types the chosen target expects and returns
 * that target's result.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.QuickRepliesKt;
import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.m5.home.ui.components.TicketLinksCardKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CardListLambda implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    public final Object data;
    /**
     * Passed to the target as is; invoke() does not alter it.
     */
    public final int changed;
    public final Object onClick;

    /**
     * Because kind is taken directly, the payloads must match that kind's casts in invoke(). Kind
     * 0 needs a String in data and a List in onClick. Any kind other than 0 or 1 needs a
     * HomeTicketLinksData in data and a Function1 in onClick.
     */
    public CardListLambda(int changed, int kind, Object data, Object onClick) {
        this.kind = kind;
        this.data = data;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int kind = this.kind;
        int changed = this.changed;
        Object onClick = this.onClick;
        Object data = this.data;
        switch (kind) {
            default: {
                return TicketLinksCardKt.b((HomeCards.HomeTicketLinksData) data, (Function1) onClick, changed, (Composer) composer, (Integer) flags);
            }
            case 0: {
                return FooterNoticeKt.i((String) data, (List) onClick, changed, (Composer) composer, (Integer) flags);
            }
            case 1: {
                return QuickRepliesKt.b((List) onClick, (Function1) data, changed, (Composer) composer, (Integer) flags);
            }
        }
    }

    /**
     * Fixes kind at 1 and puts the list in onClick and the function in data, which are the slots
     * case 1 reads them from.
     */
    public CardListLambda(List onClick, int changed, Function1 data) {
        this.kind = 1;
        this.onClick = onClick;
        this.data = data;
        this.changed = changed;
    }
}
