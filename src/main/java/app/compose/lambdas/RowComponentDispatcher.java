/*
 * Selects, from an integer fixed at construction, one of twenty-five Kotlin helper calls that all
 * share the shape of a key, a Composer and an Integer. This lets one Function2 class act for a
 * wide set of composables. The constructor only records its two ints. invoke casts its arguments,
 * switches on kind, and returns whatever the chosen helper returns. No other state exists, so
 * repeated invocations with the same Composer and Integer produce the same forwarding.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.BotAndHumansFacePileKt;
import io.intercom.android.sdk.m5.components.TopActionBarKt;
import io.intercom.android.sdk.m5.components.avatar.AvatarIconKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.BottomBarButtonComponentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ConversationBottomBarKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.DayDividerKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.MergedConversationRowKt;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterErrorScreenKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleCountComponentKt;
import io.intercom.android.sdk.m5.home.ui.components.NewConversationCardKt;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderBackdropKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxLoadingScreenKt;
import io.intercom.android.sdk.m5.notification.InAppNotificationCardKt;
import io.intercom.android.sdk.survey.ui.components.QuestionHeaderComponentKt;
import io.intercom.android.sdk.survey.ui.components.validation.ValidationErrorComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.OtherOptionKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileUploadErrorComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.StarRatingKt;
import io.intercom.android.sdk.tickets.TicketProgressIndicatorKt;
import io.intercom.android.sdk.tickets.list.ui.TicketsErrorScreenKt;
import io.intercom.android.sdk.ui.component.IntercomButtonKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewRootScreenKt;
import io.intercom.android.sdk.views.compose.AttributeCollectorCardKt;
import io.intercom.android.sdk.views.compose.ListAttributeCollectorKt;

import kotlin.jvm.functions.Function2;

/**
 * Function2 is used in raw form, so its arguments arrive as Object and must be cast in invoke; the
 * annotation silences the resulting warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RowComponentDispatcher implements Function2 {

    // Drives the switch in invoke: each value from 0 to 24 names one helper, and anything else
    // goes where 24 goes.
    public final int kind;
    // Handed on unchanged as the first argument of the chosen helper; this class attaches no
    // meaning to it.
    public final int key;

    // key is the first parameter and kind the second, unlike the field order; new
    // RowComponentDispatcher(3, 24) calls the ListAttributeCollectorKt target with key 3.
    public RowComponentDispatcher(int key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Both casts happen before the switch, so a non-Composer or non-Integer argument throws
        // ClassCastException even when the selected target would never use it.
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;

        // Every case returns at once, so reordering cases has no effect on behaviour so long as
        // each label keeps its target.
        switch (this.kind) {
            case 0:
                return BotAndHumansFacePileKt.b(key, composer, changed);
            case 1:
                return TopActionBarKt.j(key, composer, changed);
            case 2:
                return AvatarIconKt.e(key, composer, changed);
            case 3:
                return BottomBarButtonComponentKt.c(key, composer, changed);
            case 4:
                return ConversationBottomBarKt.a(key, composer, changed);
            case 5:
                return DayDividerKt.a(key, composer, changed);
            case 6:
                return MergedConversationRowKt.b(key, composer, changed);
            case 7:
                return HelpCenterErrorScreenKt.c(key, composer, changed);
            case 8:
                return ArticleCountComponentKt.a(key, composer, changed);
            case 9:
                return NewConversationCardKt.c(key, composer, changed);
            case 10:
                return HomeHeaderBackdropKt.f(key, composer, changed);
            case 11:
                return InboxLoadingScreenKt.a(key, composer, changed);
            case 12:
                return InAppNotificationCardKt.d(key, composer, changed);
            case 13:
                return QuestionHeaderComponentKt.b(key, composer, changed);
            case 14:
                return ValidationErrorComponentKt.b(key, composer, changed);
            case 15:
                return OtherOptionKt.c(key, composer, changed);
            case 16:
                return FileUploadErrorComponentKt.b(key, composer, changed);
            case 17:
                return NumericRatingQuestionKt.c(key, composer, changed);
            case 18:
                return StarRatingKt.c(key, composer, changed);
            case 19:
                return TicketProgressIndicatorKt.f(key, composer, changed);
            case 20:
                return TicketsErrorScreenKt.a(key, composer, changed);
            case 21:
                return IntercomButtonKt.d(key, composer, changed);
            case 22:
                return PreviewRootScreenKt.c(key, composer, changed);
            case 23:
                return AttributeCollectorCardKt.b(key, composer, changed);
            case 24:
            // Case 24 and default share a body, so kind 24 and any out-of-range value such as 25
            // or -1 all call the same helper without an error.
            default:
                return ListAttributeCollectorKt.h(key, composer, changed);
        }
    }
}
