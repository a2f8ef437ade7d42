/*
 * Forwards each invocation to one of twenty-four Kotlin helper calls, picked by an int fixed at
 * construction, so one Function2 class can stand in for many composable callbacks. Every target
 * receives the same three arguments: the stored key, then the Composer and Integer passed to
 * invoke. Nothing is computed or cached between calls. The only behaviour a caller controls is the
 * choice of kind and key when building the instance.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.AvatarTriangleGroupKt;
import io.intercom.android.sdk.m5.components.ConversationEndedCardKt;
import io.intercom.android.sdk.m5.components.IntercomPrimaryButtonKt;
import io.intercom.android.sdk.m5.components.SearchBrowseCardKt;
import io.intercom.android.sdk.m5.components.TopActionBarKt;
import io.intercom.android.sdk.m5.components.avatar.AvatarIconKt;
import io.intercom.android.sdk.m5.conversation.ui.components.LazyMessageListKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.ConversationBottomBarKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.BigTicketCardKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.FinStreamingRowKt;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterErrorScreenKt;
import io.intercom.android.sdk.m5.home.ui.components.TicketLinksCardKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxContentScreenItemsKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxErrorScreenKt;
import io.intercom.android.sdk.survey.block.PdfAttachmentBlockKt;
import io.intercom.android.sdk.survey.block.TextBlockKt;
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileAttachmentListKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.UploadFileQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingCellKt;
import io.intercom.android.sdk.tickets.TicketDetailErrorScreenKt;
import io.intercom.android.sdk.tickets.list.ui.TicketsErrorScreenKt;
import io.intercom.android.sdk.views.compose.AttributeCollectorCardKt;

import kotlin.jvm.functions.Function2;

/**
 * The raw Function2 form means invoke deals in Object, and the suppressed warnings cover those
 * unchecked conversions.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ScreenComponentDispatcher implements Function2 {

    // The switch selector: 0 to 23 each map to one helper, and any other value is routed the same
    // way as 23.
    public final int kind;
    // Supplied as the first argument to whichever helper kind selects; it is never compared or
    // altered here.
    public final int key;

    // Arguments come in as key then kind, the reverse of the fields; new
    // ScreenComponentDispatcher(2, 11) sends key 2 to the kind-11 helper.
    public ScreenComponentDispatcher(int key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A Composer and an Integer are required; anything else throws ClassCastException at these
        // casts before dispatch.
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;

        switch (this.kind) {
            case 0:
                return AvatarTriangleGroupKt.c(key, composer, changed);
            case 1:
                return ConversationEndedCardKt.e(key, composer, changed);
            case 2:
                return IntercomPrimaryButtonKt.a(key, composer, changed);
            case 3:
                return SearchBrowseCardKt.c(key, composer, changed);
            case 4:
                return TopActionBarKt.h(key, composer, changed);
            case 5:
                return AvatarIconKt.b(key, composer, changed);
            case 6:
                return LazyMessageListKt.j(key, composer, changed);
            case 7:
                return ConversationBottomBarKt.e(key, composer, changed);
            case 8:
                return MessageComposerKt.e(key, composer, changed);
            case 9:
                return BigTicketCardKt.e(key, composer, changed);
            case 10:
                return FinStreamingRowKt.b(key, composer, changed);
            case 11:
                return HelpCenterErrorScreenKt.a(key, composer, changed);
            case 12:
                return TicketLinksCardKt.a(key, composer, changed);
            case 13:
                return InboxContentScreenItemsKt.a(key, composer, changed);
            case 14:
                return InboxErrorScreenKt.b(key, composer, changed);
            case 15:
                return PdfAttachmentBlockKt.e(key, composer, changed);
            case 16:
                return TextBlockKt.b(key, composer, changed);
            case 17:
                return SurveyComponentKt.m(key, composer, changed);
            case 18:
                return FileAttachmentListKt.b(key, composer, changed);
            case 19:
                return UploadFileQuestionKt.c(key, composer, changed);
            case 20:
                return NumericRatingCellKt.c(key, composer, changed);
            case 21:
                return TicketDetailErrorScreenKt.b(key, composer, changed);
            case 22:
                return TicketsErrorScreenKt.b(key, composer, changed);
            case 23:
            // Case 23 shares its body with default, so kind 23 and out-of-range values such as 24
            // or -1 all reach the same helper without throwing.
            default:
                return AttributeCollectorCardKt.e(key, composer, changed);
        }
    }
}
