/*
 * Routes one argument to one of seven static helpers picked by kind. These cover header menu
 * items, metric data, failed image uploads, semantics, a String, a text layout result and a
 * keyboard action scope. invoke casts the argument for the chosen helper and returns that helper's
 * result.
 */
package app.ui.adapters;

import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextLayoutResult;

import io.intercom.android.sdk.m5.conversation.metrics.MetricData;
import io.intercom.android.sdk.m5.conversation.states.HeaderMenuItem;
import io.intercom.android.sdk.m5.conversation.states.PendingMessage;
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationKebabKt;
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationTopAppBarKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageListKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageMetadataKt;
import io.intercom.android.sdk.m5.home.ui.HomeContentScreenKt;
import io.intercom.android.sdk.survey.block.CodeBlockKt;
import io.intercom.android.sdk.survey.ui.questiontype.text.LongTextQuestionKt;

import kotlin.jvm.functions.Function1;

public final class HeaderOrMetricDispatchAdapter implements Function1 {

    /**
     * Case labels run from 0 to 5. Any other value reaches LongTextQuestionKt.a and needs a
     * KeyboardActionScope.
     */
    public final int kind;

    public HeaderOrMetricDispatchAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0:
                // A mismatched argument, such as a MetricData with kind 0, throws
                // ClassCastException here rather than at construction, since the constructor never
                // sees the argument.
                return ConversationKebabKt.g((HeaderMenuItem) p1);
            case 1:
                return ConversationTopAppBarKt.d((MetricData) p1);
            case 2:
                return MessageListKt.b((PendingMessage.FailedImageUploadData) p1);
            case 3:
                return MessageMetadataKt.b((SemanticsPropertyReceiver) p1);
            case 4:
                // Kind 4 is the only branch that casts to String, so String arguments work only
                // with that kind.
                return HomeContentScreenKt.g((String) p1);
            case 5:
                return CodeBlockKt.b((TextLayoutResult) p1);
            default:
                return LongTextQuestionKt.a((KeyboardActionScope) p1);
        }
    }
}
