/*
 * Pairs a Modifier with one content object and two flag ints and, on invoke, forwards them with
 * the Composer and an Integer to one of four composables selected by kind. The general constructor
 * accepts any kind, and the four-argument one fixes kind 1 for a home content header.
 */
package app.ui.thunks;

import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.row.DayDividerKt;
import io.intercom.android.sdk.tickets.TicketTimelineCardKt;
import io.intercom.android.sdk.tickets.list.ui.TicketsErrorScreenKt;

import kotlin.jvm.functions.Function2;

// Composable content slot whose target composable is selected by kind.
public final class ComposableSlotRenderer implements Function2 {
    public final int kind;
    /**
     * Its type depends on kind: a String for 0, a ContentHeader for 1, a TicketTimelineCardState
     * for 2 and an ErrorState otherwise.
     */
    public final Object content;
    public final Modifier modifier;
    public final int changed;
    public final int changedDefault;

    public ComposableSlotRenderer(int changed, int changedDefault, int kind, Modifier modifier, Object content) {
        this.kind = kind;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:  return DayDividerKt.b(modifier, (String) content, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
            case 1:  return io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt.g(modifier, (io.intercom.android.sdk.m5.home.states.HomeUiState.Content.ContentHeader) content, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
            // For kind 2 and the default branch the content comes before the modifier, the reverse
            // of kinds 0 and 1.
            case 2:  return TicketTimelineCardKt.d((io.intercom.android.sdk.tickets.TicketTimelineCardState) content, modifier, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
            // Every kind above 2, and any negative kind, runs this branch, so content must then be
            // an ErrorState.
            default: return TicketsErrorScreenKt.c((io.intercom.android.sdk.m5.components.ErrorState) content, modifier, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
        }
    }

    public ComposableSlotRenderer(Modifier modifier, io.intercom.android.sdk.m5.home.states.HomeUiState.Content.ContentHeader header, int changed, int changedDefault) {
        this.kind = 1;
        this.modifier = modifier;
        this.content = header;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }
}
