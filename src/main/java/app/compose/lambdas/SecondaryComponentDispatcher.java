/*
 * Maps an integer kind to one of twenty-five component entry points, plus a fallback, through one
 * Compose Function2 class that holds no other arguments. A constructor stores kind and a changed
 * mask. invoke() forwards changed, the Composer and the flags value cast to Integer to the
 * selected static method and returns that method's result. It has the same shape as
 * IntercomComponentDispatcher but targets a different set of methods, several on the same classes.
 * A given kind number therefore means different components in the two classes.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.components.HomeItemKt;
import io.intercom.android.sdk.m5.components.SearchBrowseCardKt;
import io.intercom.android.sdk.m5.components.TopActionBarKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageMetadataKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.BigTicketCardKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.EventRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.TeamIntroKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleResultRowComponentKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.BrowseAllHelpTopicsComponentKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.TeamPresenceComponentKt;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderBackdropKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxEmptyScreenKt;
import io.intercom.android.sdk.m5.notification.InAppNotificationCardKt;
import io.intercom.android.sdk.survey.block.TextBlockKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePillKt;
import io.intercom.android.sdk.survey.ui.questiontype.text.LongTextQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.text.TextInputPillKt;
import io.intercom.android.sdk.tickets.TicketProgressBannerKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardKt;
import io.intercom.android.sdk.tickets.list.ui.TicketsLoadingScreenKt;
import io.intercom.android.sdk.ui.component.IntercomButtonKt;
import io.intercom.android.sdk.ui.component.PermissionDeniedDialogKt;
import io.intercom.android.sdk.views.compose.BooleanAttributeCollectorKt;
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt;

import kotlin.jvm.functions.Function2;

/**
 * Kind numbers are the only link between callers and targets, so inserting or renumbering a case
 * changes what existing callers render.
 */
public final class SecondaryComponentDispatcher implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    /**
     * Passed to every target as is; no bit is added here.
     */
    public final int changed;

    /**
     * Both parameters are int, so a call with them swapped still compiles; kind is the second
     * argument.
     */
    public SecondaryComponentDispatcher(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int kind = this.kind;
        int changed = this.changed;
        switch (kind) {
            // Every kind outside 0 through 24 ends here, so an unknown value calls
            // TextAttributeCollectorKt.e rather than throwing.
            default: {
                return TextAttributeCollectorKt.e(changed, (Composer) composer, (Integer) flags);
            }
            // Cases 0 to 4 reach m5.components classes. Cases 5 to 8 reach conversation UI and row
            // classes, 9 to 11 help center components, 12 the home header, 13 the inbox, and 14
            // in-app notification cards.
            case 0: {
                return ConversationItemKt.c(changed, (Composer) composer, (Integer) flags);
            }
            case 1: {
                return FooterNoticeKt.h(changed, (Composer) composer, (Integer) flags);
            }
            case 2: {
                return HomeItemKt.g(changed, (Composer) composer, (Integer) flags);
            }
            case 3: {
                return SearchBrowseCardKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 4: {
                return TopActionBarKt.e(changed, (Composer) composer, (Integer) flags);
            }
            case 5: {
                return MessageMetadataKt.e(changed, (Composer) composer, (Integer) flags);
            }
            case 6: {
                return BigTicketCardKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 7: {
                return EventRowKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 8: {
                return TeamIntroKt.a(changed, (Composer) composer, (Integer) flags);
            }
            case 9: {
                return ArticleResultRowComponentKt.a(changed, (Composer) composer, (Integer) flags);
            }
            case 10: {
                return BrowseAllHelpTopicsComponentKt.d(changed, (Composer) composer, (Integer) flags);
            }
            case 11: {
                return TeamPresenceComponentKt.f(changed, (Composer) composer, (Integer) flags);
            }
            case 12: {
                return HomeHeaderBackdropKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 13: {
                return InboxEmptyScreenKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 14: {
                return InAppNotificationCardKt.b(changed, (Composer) composer, (Integer) flags);
            }
            // Cases 15 to 18 reach survey classes, 19 to 21 ticket classes, 22 and 23 shared UI
            // components, and 24 a boolean attribute collector.
            case 15: {
                return TextBlockKt.a(changed, (Composer) composer, (Integer) flags);
            }
            case 16: {
                return ChoicePillKt.d(changed, (Composer) composer, (Integer) flags);
            }
            case 17: {
                return LongTextQuestionKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 18: {
                return TextInputPillKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 19: {
                return TicketProgressBannerKt.c(changed, (Composer) composer, (Integer) flags);
            }
            case 20: {
                return TicketTimelineCardKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 21: {
                return TicketsLoadingScreenKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 22: {
                return IntercomButtonKt.c(changed, (Composer) composer, (Integer) flags);
            }
            case 23: {
                return PermissionDeniedDialogKt.a(changed, (Composer) composer, (Integer) flags);
            }
            case 24: {
                return BooleanAttributeCollectorKt.j(changed, (Composer) composer, (Integer) flags);
            }
        }
    }
}
