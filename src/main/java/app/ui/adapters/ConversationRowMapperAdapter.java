/*
 * Sends a single argument to one of ten static helpers chosen by the kind given to the
 * constructor. It casts the argument to the type that helper takes and returns the helper's
 * result. The argument may be a reply option, an Integer, a String, a Conversation, a navigation
 * argument, a transition scope, a SurveyScope or AttributeData, depending on kind.
 */
package app.ui.adapters;

import androidx.compose.animation.AnimatedContentTransitionScope;

import io.intercom.android.sdk.m5.conversation.states.AttributeData;
import io.intercom.android.sdk.m5.conversation.ui.components.LazyMessageListKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.BigTicketCardKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.MergedConversationRowKt;
import io.intercom.android.sdk.m5.home.ui.HomeContentScreenKt;
import io.intercom.android.sdk.m5.navigation.ConversationDestinationKt;
import io.intercom.android.sdk.m5.navigation.HelpCenterDestinationKt;
import io.intercom.android.sdk.m5.navigation.TicketDetailDestinationKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.ReplyOption;
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt;
import io.intercom.android.sdk.views.compose.AttributeCollectorCardKt;

import kotlin.jvm.functions.Function1;

import navigation.DestinationArgument;

import survey.SurveyScope;

public final class ConversationRowMapperAdapter implements Function1 {

    /**
     * Case labels cover 0 to 8. Any other value, including 9 or a negative number, routes to
     * AttributeCollectorCardKt.f and so needs an AttributeData argument.
     */
    public final int kind;

    public ConversationRowMapperAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return LazyMessageListKt.k((ReplyOption) p1);
            case 1:
                return BigTicketCardKt.c((Integer) p1);
            case 2:
                return MergedConversationRowKt.a((String) p1);
            case 3:
                return HomeContentScreenKt.b((Conversation) p1);
            case 4:
                // Kinds 4 and 7 both take a DestinationArgument but call different helpers,
                // ConversationDestinationKt.l and TicketDetailDestinationKt.o.
                return ConversationDestinationKt.l((DestinationArgument) p1);
            case 5:
                // Kinds 5 and 6 both take an AnimatedContentTransitionScope yet reach different
                // helpers, so the same argument gives results from different code depending on
                // kind.
                return HelpCenterDestinationKt.b((AnimatedContentTransitionScope) p1);
            case 6:
                return TicketDetailDestinationKt.q((AnimatedContentTransitionScope) p1);
            case 7:
                return TicketDetailDestinationKt.o((DestinationArgument) p1);
            case 8:
                return SurveyComponentKt.j((SurveyScope) p1);
            default:
                return AttributeCollectorCardKt.f((AttributeData) p1);
        }
    }
}
