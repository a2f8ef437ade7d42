/*
 * Sends one argument to one of five static helpers chosen by kind, casting it to a failed-upload
 * record, a ReplySuggestion or a String, and returns the helper's result.
 */
package app.ui.adapters;

import io.intercom.android.sdk.m5.conversation.states.PendingMessage;
import io.intercom.android.sdk.m5.conversation.states.ReplySuggestion;
import io.intercom.android.sdk.m5.conversation.ui.components.LazyMessageListKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MessageListKt;
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt;

import kotlin.jvm.functions.Function1;

public final class MessageSurveyMapperAdapter implements Function1 {

    /**
     * Cases cover 0 to 3. Any other value uses SurveyComponentKt.d with a String.
     */
    public final int kind;

    public MessageSurveyMapperAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return LazyMessageListKt.e((PendingMessage.FailedImageUploadData) p1);
            case 1:
                return MessageListKt.e((ReplySuggestion) p1);
            case 2:
                // Kinds 2, 3 and the default all cast to String, so a String is accepted by each
                // of them and kind alone picks the helper.
                return MessageListKt.j((String) p1);
            case 3:
                return SurveyComponentKt.h((String) p1);
            default:
                return SurveyComponentKt.d((String) p1);
        }
    }
}
