/*
 * Wraps one captured payload and two int flags for one of two composable calls. Kind 0 treats
 * payload as a String for MediaInputSheetContentKt.h. Any other kind treats it as a Modifier for
 * TicketsLoadingScreenKt.a. Both calls also get the Composer and Integer passed to invoke.
 */
package app.ui.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.MediaInputSheetContentKt;
import io.intercom.android.sdk.tickets.list.ui.TicketsLoadingScreenKt;

import kotlin.jvm.functions.Function2;

public final class MediaInputContentAdapter implements Function2 {

    /**
     * payload's real type must fit the kind; kind 1 with a String fails with ClassCastException at
     * invoke.
     */
    public final Object payload;
    public final int changed;
    public final int changedFlags;
    public final int kind;

    /**
     * kind comes third, after the two flag ints, even though it is assigned first.
     */
    public MediaInputContentAdapter(int changed, int changedFlags, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return MediaInputSheetContentKt.h((String) payload, changed, changedFlags, (Composer) p1, (Integer) p2);
            default:
                // Any non-zero kind reaches this branch, where payload is cast to Modifier.
                return TicketsLoadingScreenKt.a(
                    (Modifier) payload,
                    changed,
                    changedFlags,
                    (Composer) p1,
                    (Integer) p2
                );
        }
    }
}
