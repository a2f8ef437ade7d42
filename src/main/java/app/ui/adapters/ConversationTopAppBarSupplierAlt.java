/*
 * A zero-argument function that hands every call to ConversationTopAppBarKt.e and returns its
 * result unchanged; it keeps no fields.
 */
package app.ui.adapters;

import io.intercom.android.sdk.m5.conversation.ui.components.ConversationTopAppBarKt;

import kotlin.jvm.functions.Function0;

public final class ConversationTopAppBarSupplierAlt implements Function0 {

    @Override
    public Object invoke() {
        return ConversationTopAppBarKt.e();
    }
}
