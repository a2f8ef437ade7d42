/*
 * Holds a target and an argument and, when invoked without arguments, calls one of four functions
 * picked by kind with that pair and returns the result. The same two fields carry a social
 * account, a Function1 or a file as target, with a Context, CollectionRowData or String as
 * argument.
 */
package app.ui.thunks;

import io.intercom.android.sdk.m5.conversation.ui.components.row.ExpandedTeamPresenceLayoutKt;
import io.intercom.android.sdk.m5.helpcenter.states.CollectionRowData;
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionRowComponentKt;
import io.intercom.android.sdk.models.Ticket;
import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePillKt;
import io.intercom.android.sdk.tickets.FIleAttachmentListKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Deferred call whose target function is selected by kind.
public final class DeferredItemCall implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredItemCall(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:  return ExpandedTeamPresenceLayoutKt.e((io.intercom.android.sdk.models.Header.Expanded.SocialAccount) target, (android.content.Context) argument);
            case 1:  return CollectionRowComponentKt.b((Function1) target, (CollectionRowData) argument);
            // Kind 2 passes argument first and target second, while the other kinds pass target
            // first.
            case 2:  return ChoicePillKt.g((String) argument, (Function1) target);
            // Any kind except 0 to 2 lands here and needs a File target and a Context argument.
            default: return FIleAttachmentListKt.c((Ticket.TicketAttribute.FilesAttribute.File) target, (android.content.Context) argument);
        }
    }
}
