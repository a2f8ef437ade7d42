/*
 * Routes a fixed integer selector to one of twenty-one Kotlin helper calls, so one Function2 class
 * can serve as the callback for many composables. A caller builds an instance once with a key and
 * a kind, and both are final. When the instance is invoked with a Composer and an Integer, kind
 * picks the target. The key, Composer and Integer are then forwarded as they came, and the
 * target's result is returned unchanged.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.AvatarTriangleGroupKt;
import io.intercom.android.sdk.m5.components.ConversationEndedCardKt;
import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.components.HomeItemKt;
import io.intercom.android.sdk.m5.components.TextWithSeparatorKt;
import io.intercom.android.sdk.m5.conversation.ui.ConversationLoadingScreenKt;
import io.intercom.android.sdk.m5.conversation.ui.components.HeaderMenuItemRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.ExpandedTeamPresenceLayoutKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.TypingIndicatorKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleRowComponentKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxErrorScreenKt;
import io.intercom.android.sdk.survey.block.TextBlockKt;
import io.intercom.android.sdk.survey.ui.components.CircularAvatarComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePillKt;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.StarRatingKt;
import io.intercom.android.sdk.survey.ui.questiontype.text.TextInputPillKt;
import io.intercom.android.sdk.tickets.TicketDetailErrorScreenKt;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketContentScreenKt;
import io.intercom.android.sdk.ui.component.IntercomTopBarKt;
import io.intercom.android.sdk.views.compose.AttributeCollectorCardKt;

import kotlin.jvm.functions.Function2;

/**
 * The raw Function2 is implemented so that invoke takes and returns Object; the suppressed
 * warnings cover the raw type and the casts inside invoke.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CardComponentDispatcher implements Function2 {

    // Chooses the forwarding target in invoke: values 0 to 20 each pick one call, and any other
    // value falls to the same call as 20.
    public final int kind;
    // Passed untouched as the first argument of whichever call kind selects; nothing in this class
    // reads or changes it.
    public final int key;

    // Takes key first and kind second, the reverse of the field order, so new
    // CardComponentDispatcher(5, 2) forwards key 5 to the kind-2 target and not the other way
    // round.
    public CardComponentDispatcher(int key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts throw ClassCastException before any target runs if the caller passes anything
        // other than a Composer and an Integer.
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;

        switch (this.kind) {
            case 0:
                return AvatarTriangleGroupKt.b(key, composer, changed);
            case 1:
                return ConversationEndedCardKt.a(key, composer, changed);
            case 2:
                return ConversationItemKt.h(key, composer, changed);
            case 3:
                return FooterNoticeKt.d(key, composer, changed);
            case 4:
                return HomeItemKt.f(key, composer, changed);
            case 5:
                return TextWithSeparatorKt.a(key, composer, changed);
            case 6:
                return ConversationLoadingScreenKt.a(key, composer, changed);
            case 7:
                return HeaderMenuItemRowKt.a(key, composer, changed);
            case 8:
                return ExpandedTeamPresenceLayoutKt.c(key, composer, changed);
            case 9:
                return TypingIndicatorKt.e(key, composer, changed);
            case 10:
                return ArticleRowComponentKt.b(key, composer, changed);
            case 11:
                return InboxErrorScreenKt.a(key, composer, changed);
            case 12:
                return TextBlockKt.f(key, composer, changed);
            case 13:
                return CircularAvatarComponentKt.b(key, composer, changed);
            case 14:
                return ChoicePillKt.a(key, composer, changed);
            case 15:
                return StarRatingKt.a(key, composer, changed);
            case 16:
                return TextInputPillKt.h(key, composer, changed);
            case 17:
                return TicketDetailErrorScreenKt.a(key, composer, changed);
            case 18:
                return CreateTicketContentScreenKt.g(key, composer, changed);
            case 19:
                return IntercomTopBarKt.d(key, composer, changed);
            // Case 20 shares its body with default, so kind 20 and an out-of-range kind such as -1
            // or 21 reach the same call; no value of kind throws here.
            case 20:
            default:
                return AttributeCollectorCardKt.c(key, composer, changed);
        }
    }
}
