/*
 * A zero-argument function that returns whatever ConversationTopAppBarKt.a returns on each call;
 * it keeps no state.
 */
package app.ui.adapters;

import io.intercom.android.sdk.m5.conversation.ui.components.ConversationTopAppBarKt;

import kotlin.jvm.functions.Function0;

public final class ConversationTopAppBarSupplier implements Function0 {

    @Override
    public Object invoke() {
        return ConversationTopAppBarKt.a();
    }
}
