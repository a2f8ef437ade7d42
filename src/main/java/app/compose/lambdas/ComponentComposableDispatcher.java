/*
 * Holds a branch number and one int flag. On invoke it runs one of twenty-three static calls
 * picked by that number, passing the flag, then the first invoke argument cast to Composer, then
 * the second cast to Integer. Both fields are final and set only in the constructor, so an
 * instance always takes the same branch. Values 0 to 21 pick a named case, and every other value,
 * negative ones included, falls to the default branch. The result of the picked call is returned
 * unchanged.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.SearchBrowseCardKt;
import io.intercom.android.sdk.m5.components.TextWithSeparatorKt;
import io.intercom.android.sdk.m5.components.TopActionBarKt;
import io.intercom.android.sdk.m5.components.avatar.AvatarIconKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.BottomBarButtonComponentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MessageComposerKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.SpecialNoticeKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.TypingIndicatorKt;
import io.intercom.android.sdk.m5.home.ui.components.NewConversationCardKt;
import io.intercom.android.sdk.m5.home.ui.components.WrapReportingTextKt;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderBackdropKt;
import io.intercom.android.sdk.m5.inbox.ui.InboxLoadingScreenKt;
import io.intercom.android.sdk.survey.ui.components.QuestionHeaderComponentKt;
import io.intercom.android.sdk.survey.ui.components.SurveyCtaButtonComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.choice.SingleChoiceQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileUploadErrorComponentKt;
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.NumericRatingQuestionKt;
import io.intercom.android.sdk.survey.ui.questiontype.text.TextInputPillKt;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketContentScreenKt;
import io.intercom.android.sdk.ui.component.IntercomButtonKt;
import io.intercom.android.sdk.ui.component.IntercomTopBarKt;
import io.intercom.android.sdk.views.compose.ListAttributeCollectorKt;

import kotlin.jvm.functions.Function2;

/**
 * Dispatches "simple" {@code @Composable} calls through a single switch, delegating to the correct composable method body at runtime.
 */
public final class ComponentComposableDispatcher implements Function2 {
    /**
     * Branch selector read by the switch in invoke; it is fixed at construction, so each instance
     * is bound to one call for its whole life.
     */
    public final int index;
    /**
     * Passed as the first argument to whichever static method the branch calls; this class never
     * reads or changes it otherwise.
     */
    public final int changed;

    @Override
    public final Object invoke(Object append, Object $composer) {
        // The arguments are cast, not checked: if the first invoke argument is not a Composer or
        // the second is not an Integer, the cast throws ClassCastException before the target runs.
        // Example: new ComponentComposableDispatcher(5, 3).invoke(composer, 1) calls
        // AvatarIconKt.m(5, composer, 1).
        switch (this.index) {
            case 0:
                return SearchBrowseCardKt.e(this.changed, (Composer) append, (Integer) $composer);
            case 1:
                return TextWithSeparatorKt.e(this.changed, (Composer) append, (Integer) $composer);
            case 2:
                return TopActionBarKt.i(this.changed, (Composer) append, (Integer) $composer);
            case 3:
                return AvatarIconKt.m(this.changed, (Composer) append, (Integer) $composer);
            case 4:
                return BottomBarButtonComponentKt.f(this.changed, (Composer) append, (Integer) $composer);
            case 5:
                return MessageComposerKt.b(this.changed, (Composer) append, (Integer) $composer);
            case 6:
                return SpecialNoticeKt.b(this.changed, (Composer) append, (Integer) $composer);
            case 7:
                return TypingIndicatorKt.f(this.changed, (Composer) append, (Integer) $composer);
            case 8:
                return NewConversationCardKt.g(this.changed, (Composer) append, (Integer) $composer);
            case 9:
                return WrapReportingTextKt.e(this.changed, (Composer) append, (Integer) $composer);
            case 10:
                return HomeHeaderBackdropKt.e(this.changed, (Composer) append, (Integer) $composer);
            case 11:
                return InboxLoadingScreenKt.b(this.changed, (Composer) append, (Integer) $composer);
            case 12:
                return QuestionHeaderComponentKt.c(this.changed, (Composer) append, (Integer) $composer);
            case 13:
                return SurveyCtaButtonComponentKt.d(this.changed, (Composer) append, (Integer) $composer);
            case 14:
                return SingleChoiceQuestionKt.c(this.changed, (Composer) append, (Integer) $composer);
            case 15:
                return FileActionSheetKt.f(this.changed, (Composer) append, (Integer) $composer);
            case 16:
                return FileUploadErrorComponentKt.a(this.changed, (Composer) append, (Integer) $composer);
            case 17:
                return NumericRatingQuestionKt.g(this.changed, (Composer) append, (Integer) $composer);
            case 18:
                return TextInputPillKt.a(this.changed, (Composer) append, (Integer) $composer);
            case 19:
                return CreateTicketContentScreenKt.e(this.changed, (Composer) append, (Integer) $composer);
            case 20:
                return IntercomButtonKt.a(this.changed, (Composer) append, (Integer) $composer);
            case 21:
                return IntercomTopBarKt.e(this.changed, (Composer) append, (Integer) $composer);
            // Catches index 22 and every value outside 0 to 22, so an out-of-range index never
            // throws but runs this call. A new branch needs its own case label ahead of this one,
            // or its number would run this call instead.
            default:
                return ListAttributeCollectorKt.f(this.changed, (Composer) append, (Integer) $composer);
        }
    }

    /**
     * The flag comes first and the index second, the reverse of the field order; swapping them
     * still compiles but picks the wrong branch and passes the wrong flag.
     */
    public ComponentComposableDispatcher(int $changed,
            int index) {
        this.index = index;
        this.changed = $changed;
    }
}
