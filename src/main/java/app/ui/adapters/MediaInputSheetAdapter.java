/*
 * Pairs a fixed Function1 with each List given to invoke and forwards both to
 * MediaInputSheetContentKt.l, returning its result. The callback set at construction never
 * changes.
 */
package app.ui.adapters;

import io.intercom.android.sdk.m5.conversation.ui.components.MediaInputSheetContentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MediaInputSheetAdapter implements Function1 {

    public final Function1 onSelect;

    public MediaInputSheetAdapter(Function1 onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    public Object invoke(Object p1) {
        Function1 onSelect = this.onSelect;
        return MediaInputSheetContentKt.l((List) p1, onSelect);
    }
}
