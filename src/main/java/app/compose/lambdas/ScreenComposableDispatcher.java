/*
 * Keeps a branch number and one int flag. On invoke it calls one of twenty-five static methods
 * picked by that number, passing the flag, then the first invoke argument cast to Composer, then
 * the second cast to Integer. Numbers 0 to 23 each pick a named case, and any other value,
 * negative ones included, runs the default. Both fields are final and set only in the constructor,
 * so an instance keeps its branch for life, and the picked call's return value is handed back
 * unchanged.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.AvatarGroupKt;
import io.intercom.android.sdk.m5.components.BotAndHumansFacePileKt;
import io.intercom.android.sdk.m5.components.ConversationHistoryCardKt;
import io.intercom.android.sdk.m5.components.EmptyStateKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.components.TopActionBarKt;
import io.intercom.android.sdk.m5.conversation.ui.ConversationScreenKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.ExpandedTeamPresenceLayoutKt;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterLoadingScreenKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleRowComponentKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionRowComponentKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.HelpCenterTopBarKt;
import io.intercom.android.sdk.m5.home.ui.components.NewConversationCardKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxEmptyScreenKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxScreenKt;
import io.intercom.android.sdk.survey.block.TextBlockKt;
import io.intercom.android.sdk.survey.ui.components.ErrorComponentKt;
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.dropdown.DropDownQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.text.ShortTextQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.text.TextInputPillKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardKt;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketCardKt;
import io.intercom.android.sdk.ui.component.JumpToBottomKt;
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt;

import kotlin.jvm.functions.Function2;

/**
 * Dispatches {@code @Composable} calls that only take an int flag through a single switch, delegating to the correct composable method body at runtime.
 */
public final class ScreenComposableDispatcher implements Function2 {
    /**
     * Read only by the switch; it is fixed per instance, which lets one class stand for many
     * separate calls.
     */
    public final int index;
    /**
     * Passed unchanged as the first argument of every branch.
     */
    public final int changed;

    @Override
    public final Object invoke(Object append, Object $composer) {
        // Casts run at call time: a non-Composer first argument or a non-Integer second argument
        // throws ClassCastException before any branch does work. Example: new
        // ScreenComposableDispatcher(2, 6).invoke(composer, 0) calls ConversationScreenKt.T(2,
        // composer, 0).
        switch (this.index) {
            case 0:
                return AvatarGroupKt.a(this.changed, (Composer) append, (Integer) $composer);
            case 1:
                return BotAndHumansFacePileKt.d(this.changed, (Composer) append, (Integer) $composer);
            case 2:
                return ConversationHistoryCardKt.a(this.changed, (Composer) append, (Integer) $composer);
            case 3:
                return EmptyStateKt.c(this.changed, (Composer) append, (Integer) $composer);
            case 4:
                return FooterNoticeKt.f(this.changed, (Composer) append, (Integer) $composer);
            case 5:
                // TopActionBarKt, NewConversationCardKt and TextInputPillKt are also reached from
                // ComponentComposableDispatcher through other methods and other numbers; the
                // numbering in the two dispatchers is independent, so the same number picks
                // different calls in each.
                return TopActionBarKt.c(this.changed, (Composer) append, (Integer) $composer);
            case 6:
                return ConversationScreenKt.T(this.changed, (Composer) append, (Integer) $composer);
            case 7:
                return ExpandedTeamPresenceLayoutKt.d(this.changed, (Composer) append, (Integer) $composer);
            case 8:
                return HelpCenterLoadingScreenKt.a(this.changed, (Composer) append, (Integer) $composer);
            case 9:
                return ArticleRowComponentKt.e(this.changed, (Composer) append, (Integer) $composer);
            case 10:
                return CollectionRowComponentKt.a(this.changed, (Composer) append, (Integer) $composer);
            case 11:
                return HelpCenterTopBarKt.b(this.changed, (Composer) append, (Integer) $composer);
            case 12:
                return NewConversationCardKt.d(this.changed, (Composer) append, (Integer) $composer);
            case 13:
                return InboxEmptyScreenKt.e(this.changed, (Composer) append, (Integer) $composer);
            case 14:
                return InboxScreenKt.b(this.changed, (Composer) append, (Integer) $composer);
            case 15:
                return TextBlockKt.e(this.changed, (Composer) append, (Integer) $composer);
            case 16:
                return ErrorComponentKt.d(this.changed, (Composer) append, (Integer) $composer);
            case 17:
                return SurveyComponentKt.b(this.changed, (Composer) append, (Integer) $composer);
            case 18:
                return DropDownQuestionKt.d(this.changed, (Composer) append, (Integer) $composer);
            case 19:
                return ShortTextQuestionKt.h(this.changed, (Composer) append, (Integer) $composer);
            case 20:
                return TextInputPillKt.f(this.changed, (Composer) append, (Integer) $composer);
            case 21:
                return TicketTimelineCardKt.c(this.changed, (Composer) append, (Integer) $composer);
            case 22:
                return CreateTicketCardKt.c(this.changed, (Composer) append, (Integer) $composer);
            case 23:
                return JumpToBottomKt.c(this.changed, (Composer) append, (Integer) $composer);
            // Catches index 24 and every value outside 0 to 24. A new branch needs its own case
            // label ahead of this one, or its number would run this call instead.
            default:
                return TextAttributeCollectorKt.l(this.changed, (Composer) append, (Integer) $composer);
        }
    }

    /**
     * The flag comes first and the index second, the reverse of the field order; new
     * ScreenComposableDispatcher(0, 24) and new ScreenComposableDispatcher(0, 99) both run the
     * default call.
     */
    public ScreenComposableDispatcher(int $changed,
            int index) {
        this.index = index;
        this.changed = $changed;
    }
}
