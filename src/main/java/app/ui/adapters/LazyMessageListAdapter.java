/*
 * Captures the sixteen arguments of LazyMessageListKt.d at construction. On each invoke it
 * forwards them, followed by the Composer and Integer it receives, as one eighteen-argument call.
 * Only those last two values differ from call to call.
 */
package app.ui.adapters;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.LazyMessageListKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyMessageListAdapter implements Function2 {

    public final Modifier modifier;
    public final List items;
    public final LazyListState listState;
    /**
     * Seven Function1 callbacks sit side by side (onItemClick, onAction, onHeader, onFooter,
     * onRetry, onLoad, onScroll). Because they share a type, the compiler cannot catch a swapped
     * pair, so constructor order, assignments and forwarding order must stay aligned.
     */
    public final Function1 onItemClick;
    public final Function1 onAction;
    public final Function1 onHeader;
    public final Function1 onFooter;
    public final Function1 onRetry;
    public final Function0 onEmpty;
    public final Function1 onLoad;
    public final boolean enabled;
    public final Function1 onScroll;
    public final boolean visible;
    /**
     * The three int words travel as a group after visible and are passed positionally; keep them
     * in the order changed, changedFlags, changedDefault.
     */
    public final int changed;
    public final int changedFlags;
    public final int changedDefault;

    /**
     * Stores references as given, so the List and LazyListState seen by invoke are the caller's
     * own objects rather than copies made here.
     */
    public LazyMessageListAdapter(Modifier modifier, List items, LazyListState listState, Function1 onItemClick, Function1 onAction, Function1 onHeader, Function1 onFooter, Function1 onRetry, Function0 onEmpty, Function1 onLoad, boolean enabled, Function1 onScroll, boolean visible, int changed, int changedFlags, int changedDefault) {
        this.modifier = modifier;
        this.items = items;
        this.listState = listState;
        this.onItemClick = onItemClick;
        this.onAction = onAction;
        this.onHeader = onHeader;
        this.onFooter = onFooter;
        this.onRetry = onRetry;
        this.onEmpty = onEmpty;
        this.onLoad = onLoad;
        this.enabled = enabled;
        this.onScroll = onScroll;
        this.visible = visible;
        this.changed = changed;
        this.changedFlags = changedFlags;
        this.changedDefault = changedDefault;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return LazyMessageListKt.d(
            modifier,
            items,
            listState,
            onItemClick,
            onAction,
            onHeader,
            onFooter,
            onRetry,
            onEmpty,
            onLoad,
            enabled,
            onScroll,
            visible,
            changed,
            changedFlags,
            changedDefault,
            (Composer) p1,
            (Integer) p2
        );
    }
}
