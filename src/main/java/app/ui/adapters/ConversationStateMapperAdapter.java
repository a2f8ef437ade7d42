/*
 * Maps one argument through one of eight static helpers, chosen by the kind stored at
 * construction. The argument is cast to what the chosen helper takes, such as AttributeData,
 * Integer, Conversation, a survey CTA, a DrawScope, a String or a SemanticsPropertyReceiver, and
 * the helper's result is returned as is.
 */
package app.ui.adapters;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import io.intercom.android.sdk.m5.conversation.states.AttributeData;
import io.intercom.android.sdk.m5.conversation.ui.components.LazyMessageListKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageListKt;
import io.intercom.android.sdk.m5.conversation.usecase.RefreshConversationUseCase;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.survey.SurveyState;
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt;
import io.intercom.android.sdk.survey.ui.components.SurveyTopBarComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePillKt;
import io.intercom.android.sdk.tickets.list.ui.TicketsScreenKt;
import io.intercom.android.sdk.views.compose.IntercomOutlinedTextFieldKt;

import kotlin.jvm.functions.Function1;

public final class ConversationStateMapperAdapter implements Function1 {

    /**
     * Only 0 to 6 are matched. Every other value goes to IntercomOutlinedTextFieldKt.b with a
     * SemanticsPropertyReceiver.
     */
    public final int kind;

    public ConversationStateMapperAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return LazyMessageListKt.f((AttributeData) p1);
            case 1:
                return MessageListKt.k((Integer) p1);
            case 2:
                return RefreshConversationUseCase.b((Conversation) p1);
            case 3:
                return SurveyComponentKt.i((SurveyState.Content.SecondaryCta) p1);
            case 4:
                return SurveyTopBarComponentKt.f((DrawScope) p1);
            case 5:
                // Kinds 5 and 6 both cast to String, so the same String argument is accepted by
                // either and only kind decides between ChoicePillKt.c and TicketsScreenKt.c.
                return ChoicePillKt.c((String) p1);
            case 6:
                return TicketsScreenKt.c((String) p1);
            default:
                return IntercomOutlinedTextFieldKt.b((SemanticsPropertyReceiver) p1);
        }
    }
}
