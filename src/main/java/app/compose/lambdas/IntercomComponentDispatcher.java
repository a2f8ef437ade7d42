/*
 * Routes one Compose Function2 class to any of twenty-nine component entry points, plus a
 * fallback, chosen by an integer kind. These targets take no data beyond changed, the Composer and
 * the flags value. Each instance stores only kind and a changed mask. invoke() passes these
 * values, with flags cast to Integer, straight to the selected static method and returns its
 * result. Callers pass kind as a raw number, so the case numbers are the contract: renumbering or
 * reordering cases changes which component every existing caller gets.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.components.IntercomPrimaryButtonKt;
import io.intercom.android.sdk.m5.components.SearchBrowseCardKt;
import io.intercom.android.sdk.m5.components.TicketHeaderKt;
import io.intercom.android.sdk.m5.components.TopActionBarKt;
import io.intercom.android.sdk.m5.conversation.ui.components.AnswerInfoDialogKt;
import io.intercom.android.sdk.m5.conversation.ui.components.HeaderMenuItemRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageMetadataKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.SpecialNoticeKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.BrowseAllHelpTopicsComponentKt;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderBackdropKt;
import io.intercom.android.sdk.survey.block.AttachmentBlockKt;
import io.intercom.android.sdk.survey.block.TextBlockKt;
import io.intercom.android.sdk.survey.ui.components.ErrorComponentKt;
import io.intercom.android.sdk.survey.ui.components.SurveyCtaButtonComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePillKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.text.TextInputPillKt;
import io.intercom.android.sdk.tickets.FIleAttachmentListKt;
import io.intercom.android.sdk.tickets.TicketDetailsLoadingScreenKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardKt;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketCardKt;
import io.intercom.android.sdk.ui.component.IntercomTopBarKt;
import io.intercom.android.sdk.ui.component.MediaPickerButtonKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewTopBarKt;
import io.intercom.android.sdk.views.compose.BooleanAttributeCollectorKt;
import io.intercom.android.sdk.views.compose.ListAttributeCollectorKt;
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt;

import kotlin.jvm.functions.Function2;

/**
 * Instances are immutable and hold no composable arguments, so two instances with the same kind
 * and changed call the same target with the same mask.
 */
public final class IntercomComponentDispatcher implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    /**
     * Forwarded to the target unmodified; unlike the wrapper lambdas in this package, no bit is
     * set on it here.
     */
    public final int changed;

    /**
     * The parameter order is (changed, kind), the reverse of the field order. Both are int, so the
     * compiler cannot catch the arguments being swapped.
     */
    public IntercomComponentDispatcher(int changed, int kind) {
        this.kind = kind;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int kind = this.kind;
        int changed = this.changed;
        switch (kind) {
            // Any kind outside 0 through 28, including negative values, lands here, so an unknown
            // value calls TextAttributeCollectorKt.a instead of failing.
            default: {
                return TextAttributeCollectorKt.a(changed, (Composer) composer, (Integer) flags);
            }
            // Cases 0 to 5 reach classes in the m5.components package.
            case 0: {
                return ConversationItemKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 1: {
                return FooterNoticeKt.c(changed, (Composer) composer, (Integer) flags);
            }
            case 2: {
                return IntercomPrimaryButtonKt.c(changed, (Composer) composer, (Integer) flags);
            }
            case 3: {
                return SearchBrowseCardKt.d(changed, (Composer) composer, (Integer) flags);
            }
            case 4: {
                return TicketHeaderKt.d(changed, (Composer) composer, (Integer) flags);
            }
            case 5: {
                return TopActionBarKt.d(changed, (Composer) composer, (Integer) flags);
            }
            // Cases 6 to 9 reach conversation UI components, case 10 the help center, and case 11
            // the home header.
            case 6: {
                return AnswerInfoDialogKt.c(changed, (Composer) composer, (Integer) flags);
            }
            case 7: {
                return HeaderMenuItemRowKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 8: {
                return MessageMetadataKt.a(changed, (Composer) composer, (Integer) flags);
            }
            case 9: {
                return SpecialNoticeKt.a(changed, (Composer) composer, (Integer) flags);
            }
            case 10: {
                return BrowseAllHelpTopicsComponentKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 11: {
                return HomeHeaderBackdropKt.a(changed, (Composer) composer, (Integer) flags);
            }
            // Cases 12 to 19 reach survey block and question-type classes.
            case 12: {
                return AttachmentBlockKt.a(changed, (Composer) composer, (Integer) flags);
            }
            case 13: {
                return TextBlockKt.g(changed, (Composer) composer, (Integer) flags);
            }
            case 14: {
                return ErrorComponentKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 15: {
                return SurveyCtaButtonComponentKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 16: {
                return ChoicePillKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 17: {
                return SingleChoiceQuestionKt.d(changed, (Composer) composer, (Integer) flags);
            }
            case 18: {
                return NumericRatingQuestionKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 19: {
                return TextInputPillKt.g(changed, (Composer) composer, (Integer) flags);
            }
            // Cases 20 to 23 reach ticket classes, 24 to 26 reach shared UI and preview top bars,
            // and 27 to 28 reach attribute collectors in views.compose.
            case 20: {
                return FIleAttachmentListKt.e(changed, (Composer) composer, (Integer) flags);
            }
            case 21: {
                return TicketDetailsLoadingScreenKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 22: {
                return TicketTimelineCardKt.a(changed, (Composer) composer, (Integer) flags);
            }
            case 23: {
                return CreateTicketCardKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 24: {
                return IntercomTopBarKt.b(changed, (Composer) composer, (Integer) flags);
            }
            case 25: {
                return MediaPickerButtonKt.a(changed, (Composer) composer, (Integer) flags);
            }
            case 26: {
                return PreviewTopBarKt.c(changed, (Composer) composer, (Integer) flags);
            }
            case 27: {
                return BooleanAttributeCollectorKt.c(changed, (Composer) composer, (Integer) flags);
            }
            case 28: {
                return ListAttributeCollectorKt.b(changed, (Composer) composer, (Integer) flags);
            }
        }
    }
}
