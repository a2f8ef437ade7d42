/*
 * Binds two objects now and supplies the third when invoked, forwarding all three to one of three
 * functions chosen by kind and returning their result. The handler fits where a one-argument
 * callback is expected, receiving a QuickReply, a FocusState or a form Content state depending on
 * kind.
 */
package app.ui.thunks;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.ui.focus.FocusState;

import io.intercom.android.sdk.m5.conversation.ui.components.row.QuickRepliesKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.QuickReply;
import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData;
import io.intercom.android.sdk.survey.ui.questiontype.text.TextInputPillKt;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

import xh.G_2;

// Single-argument callback whose target function is selected by kind.
public final class ComposeCallbackHandler implements Function1 {
    public final int kind;
    public final Object subject;
    public final Object target;

    public ComposeCallbackHandler(Object subject, Object target, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:  return QuickRepliesKt.f((List) subject, (Function1) target, (QuickReply) value);
            case 1:  return TextInputPillKt.e((G_2) subject, (BringIntoViewRequester) target, (FocusState) value);
            // Any kind other than 0 or 1 reaches this branch, where subject must be
            // AnswerClickData and target the CreateTicketViewModel, or the casts throw
            // ClassCastException.
            default: return CreateTicketViewModel.e((AnswerClickData) subject, (CreateTicketViewModel) target, (CreateTicketViewModel.CreateTicketFormUiState.Content) value);
        }
    }
}
