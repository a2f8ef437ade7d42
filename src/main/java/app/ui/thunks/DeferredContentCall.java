/*
 * Captures a target and an argument and, when invoked with no arguments, calls one of six
 * functions chosen by kind with them and returns the result. Both fields are final, so the pair
 * can be handed around as a Function0 and run later, any number of times, with the same values.
 */
package app.ui.thunks;

import io.intercom.android.sdk.m5.conversation.ui.components.row.ClickableMessageRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.FinAnswerRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.MergedConversationRowKt;
import io.intercom.android.sdk.survey.block.VideoFileBlockKt;
import io.intercom.android.sdk.survey.model.SurveyData;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.EmojiQuestionKt;
import io.intercom.android.sdk.tickets.TicketDetailContentKt;
import io.intercom.android.sdk.tickets.TicketDetailState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Deferred call whose target function is selected by kind.
public final class DeferredContentCall implements Function0 {
    public final int kind;
    public final Object target;
    /**
     * Its type depends on kind: a Part, Context, String, EmojiRatingOption or
     * TicketDetailContentState.
     */
    public final Object argument;

    public DeferredContentCall(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:  return ClickableMessageRowKt.b((androidx.compose.ui.platform.ClipboardManager) target, (io.intercom.android.sdk.models.Part) argument);
            case 1:  return FinAnswerRowKt.h((io.intercom.android.sdk.models.Source) target, (android.content.Context) argument);
            // Kinds 2 and 3 pass argument before target, reversing the order the other kinds use,
            // and kind 3 expects target rather than argument to be the String.
            case 2:  return MergedConversationRowKt.c((String) argument, (Function1) target);
            case 3:  return VideoFileBlockKt.a((android.content.Context) argument, (String) target);
            case 4:  return EmojiQuestionKt.b((Function1) target, (SurveyData.Step.Question.NumericRatingQuestionModel.RatingOption.EmojiRatingOption) argument);
            // Every kind from 5 upward, and any negative kind, falls through to this call.
            default: return TicketDetailContentKt.h((Function1) target, (TicketDetailState.TicketDetailContentState) argument);
        }
    }
}
