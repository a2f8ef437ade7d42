/*
 * Wraps a single forwarding call as a Function1: the argument is cast to Conversation and handed
 * to a helper whose result is returned as is, and any non-Conversation argument throws
 * ClassCastException.
 */
package app.compose.lambdas;

import io.intercom.android.sdk.m5.components.ConversationHistoryCardKt;
import io.intercom.android.sdk.models.Conversation;

import kotlin.jvm.functions.Function1;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConversationHistoryLambda implements Function1 {

    @Override
    public final Object invoke(Object conversation) {
        return ConversationHistoryCardKt.b((Conversation) conversation);
    }
}
