/*
 * Stores a block, modifier, streaming flag and two flag ints and, when invoked with a Composer and
 * an Integer, forwards all of them to FinStreamingRowKt.d and returns its result.
 */
package app.ui.thunks;

import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.row.FinStreamingRowKt;
import io.intercom.android.sdk.survey.block.BlockRenderData;

import kotlin.jvm.functions.Function2;

public final class StreamingRowRenderer implements Function2 {
    public final BlockRenderData block;
    public final Modifier modifier;
    public final boolean isStreaming;
    public final int changed;
    public final int changedDefault;

    public StreamingRowRenderer(int changed, int changedDefault, Modifier modifier, BlockRenderData block, boolean isStreaming) {
        this.block = block;
        this.modifier = modifier;
        this.isStreaming = isStreaming;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The second invoke argument is cast to Integer before the call, so any other type throws,
        // and because the fields are final every call passes the same stored values.
        return FinStreamingRowKt.d(modifier, block, isStreaming, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
    }
}
