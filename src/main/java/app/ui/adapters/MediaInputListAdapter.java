/*
 * Binds a fixed callback so that each List passed to invoke is forwarded with it to
 * MediaInputSheetContentKt.k. A non-List argument fails the cast with ClassCastException.
 */
package app.ui.adapters;

import io.intercom.android.sdk.m5.conversation.ui.components.MediaInputSheetContentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MediaInputListAdapter implements Function1 {

    public final Function1 onSelect;

    public MediaInputListAdapter(Function1 onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object p1) {
        Function1 onSelect = this.onSelect;
        return MediaInputSheetContentKt.k((List) p1, onSelect);
    }
}
