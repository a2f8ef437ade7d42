/*
 * Adapts a callback taking an index and a ContentRow into a call to LazyMessageListKt.c, casting
 * both arguments; it keeps no state.
 */
package app.ui.adapters;

import io.intercom.android.sdk.m5.conversation.states.ContentRow;
import io.intercom.android.sdk.m5.conversation.ui.components.LazyMessageListKt;

import kotlin.jvm.functions.Function2;

public final class ContentRowIndexAdapter implements Function2 {

    @Override
    public Object invoke(Object i, Object row) {
        return LazyMessageListKt.c((Integer) i, (ContentRow) row);
    }
}
