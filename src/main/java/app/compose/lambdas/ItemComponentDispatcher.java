/*
 * Dispatches on an integer selector to one of twenty-two Kotlin helper calls, each taking the same
 * key, Composer and Integer. This lets a single Function2 type stand behind many composable
 * callbacks. Construction records the key and kind and does nothing else. Every invoke repeats the
 * same selection and forwards its two arguments after the key. Because neither field changes, an
 * instance behaves identically each time Compose calls it.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.ConversationEndedCardKt;
import io.intercom.android.sdk.m5.components.HomeItemKt;
import io.intercom.android.sdk.m5.components.PoweredByBadgeKt;
import io.intercom.android.sdk.m5.components.TextWithSeparatorKt;
import io.intercom.android.sdk.m5.conversation.ui.components.UploadSizeLimitDialogKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.PostCardRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.TypingIndicatorKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleCountComponentKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionSummaryComponentKt;
import io.intercom.android.sdk.survey.block.CodeBlockKt;
import io.intercom.android.sdk.survey.block.TextBlockKt;
import io.intercom.android.sdk.survey.ui.components.CircularAvatarComponentKt;
import io.intercom.android.sdk.survey.ui.components.SurveyTopBarComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.ChoicePillKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.AddFileButtonKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileAttachmentListKt;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingCellKt;
import io.intercom.android.sdk.tickets.RecentTicketsCardKt;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketContentScreenKt;
import io.intercom.android.sdk.tickets.list.ui.TicketsEmptyScreenKt;
import io.intercom.android.sdk.views.compose.AttributeCollectorCardKt;

import kotlin.jvm.functions.Function2;

/**
 * Implementing raw Function2 makes invoke's parameters and result plain Object, which is why
 * invoke casts its arguments itself.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ItemComponentDispatcher implements Function2 {

    // Selects the call in invoke: 0 through 21 each map to one helper, and anything outside that
    // range is treated as 21.
    public final int kind;
    // Forwarded verbatim as the leading argument to the selected helper; invoke never inspects it.
    public final int key;

    // The parameter order is key then kind, opposite to the field declarations; new
    // ItemComponentDispatcher(7, 3) therefore sends key 7 to the kind-3 helper.
    public ItemComponentDispatcher(int key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A wrong argument type fails here with ClassCastException, so no helper is reached in
        // that case.
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;

        // Each case returns directly, so there is no fall-through between targets except the
        // shared default at the end.
        switch (this.kind) {
            case 0:
                return ConversationEndedCardKt.d(key, composer, changed);
            case 1:
                return HomeItemKt.a(key, composer, changed);
            case 2:
                return PoweredByBadgeKt.b(key, composer, changed);
            case 3:
                return TextWithSeparatorKt.d(key, composer, changed);
            case 4:
                return UploadSizeLimitDialogKt.b(key, composer, changed);
            case 5:
                return MessageComposerKt.p(key, composer, changed);
            case 6:
                return PostCardRowKt.b(key, composer, changed);
            case 7:
                return TypingIndicatorKt.a(key, composer, changed);
            case 8:
                return ArticleCountComponentKt.c(key, composer, changed);
            case 9:
                return CollectionSummaryComponentKt.b(key, composer, changed);
            case 10:
                return CodeBlockKt.a(key, composer, changed);
            case 11:
                return TextBlockKt.h(key, composer, changed);
            case 12:
                return CircularAvatarComponentKt.a(key, composer, changed);
            case 13:
                return SurveyTopBarComponentKt.c(key, composer, changed);
            case 14:
                return ChoicePillKt.e(key, composer, changed);
            case 15:
                return AddFileButtonKt.a(key, composer, changed);
            case 16:
                return FileAttachmentListKt.a(key, composer, changed);
            case 17:
                return NumericRatingCellKt.d(key, composer, changed);
            case 18:
                return RecentTicketsCardKt.c(key, composer, changed);
            case 19:
                return CreateTicketContentScreenKt.f(key, composer, changed);
            case 20:
                return TicketsEmptyScreenKt.b(key, composer, changed);
            case 21:
            // Case 21 and default share one body, so a kind of 21, 22 or -5 all end in the same
            // call and none of them raises an error.
            default:
                return AttributeCollectorCardKt.d(key, composer, changed);
        }
    }
}
