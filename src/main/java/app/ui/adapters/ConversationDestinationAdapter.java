/*
 * A stateless one-argument function whose kind, fixed at construction, picks which of ten static
 * helpers receives the argument. invoke casts the argument to that helper's parameter type and
 * returns the helper's result unchanged. Instances with different kinds share this one class,
 * while the argument type invoke expects depends entirely on kind.
 */
package app.ui.adapters;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import io.intercom.android.sdk.m5.conversation.metrics.MetricData;
import io.intercom.android.sdk.m5.conversation.states.AttributeData;
import io.intercom.android.sdk.m5.conversation.states.ReplySuggestion;
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationKebabKt;
import io.intercom.android.sdk.m5.conversation.ui.components.LazyMessageListKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageListKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageMetadataKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.BigTicketCardKt;
import io.intercom.android.sdk.m5.navigation.ConversationDestinationKt;
import io.intercom.android.sdk.m5.navigation.HelpCenterDestinationKt;
import io.intercom.android.sdk.m5.navigation.TicketDetailDestinationKt;
import io.intercom.android.sdk.m5.navigation.TicketsDestinationKt;

import kotlin.jvm.functions.Function1;

import navigation.DestinationArgument;

public final class ConversationDestinationAdapter implements Function1 {

    /**
     * Case labels cover 0 to 8. Every other value, such as 9 or -1, takes the default branch and
     * needs an AnimatedContentTransitionScope argument.
     */
    public final int kind;

    public ConversationDestinationAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        // Each branch's cast throws ClassCastException when the argument does not fit the kind;
        // for example, kind 4 with a String fails because BigTicketCardKt.d is given a cast to
        // Integer. A null argument passes any of these casts.
        switch (kind) {
            case 0:
                return ConversationKebabKt.e((MetricData) p1);
            case 1:
                return LazyMessageListKt.h((ReplySuggestion) p1);
            case 2:
                return MessageListKt.m((AttributeData) p1);
            case 3:
                return MessageMetadataKt.c((SemanticsPropertyReceiver) p1);
            case 4:
                return BigTicketCardKt.d((Integer) p1);
            case 5:
                return ConversationDestinationKt.a((DestinationArgument) p1);
            case 6:
                // Kinds 6, 7 and the default all accept an AnimatedContentTransitionScope, and
                // kinds 5 and 8 both accept a DestinationArgument, so the kind alone decides which
                // helper runs for those types.
                return HelpCenterDestinationKt.e((AnimatedContentTransitionScope) p1);
            case 7:
                return TicketDetailDestinationKt.d((AnimatedContentTransitionScope) p1);
            case 8:
                return TicketDetailDestinationKt.r((DestinationArgument) p1);
            default:
                return TicketsDestinationKt.d((AnimatedContentTransitionScope) p1);
        }
    }
}
