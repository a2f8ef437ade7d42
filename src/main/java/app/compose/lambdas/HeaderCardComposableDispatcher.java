/*
 * Stores a Modifier, two untyped objects and two int flags, and on invoke passes them to one of
 * five static calls chosen by index, followed by the Composer and Integer given to invoke. Every
 * branch keeps the same argument order (modifier, data, extra, then the two flags); only the casts
 * of data and extra change. Because the constructor accepts any objects, a mismatch between index
 * and stored types shows up only as a ClassCastException when invoke runs.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.text.font.FontWeight;

import functional.Arity3Function;

import io.intercom.android.sdk.m5.components.TicketHeaderKt;
import io.intercom.android.sdk.m5.conversation.states.ExpandedTeamPresenceState;
import io.intercom.android.sdk.m5.conversation.ui.components.TeammateSheetContentKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.QuickRepliesKt;
import io.intercom.android.sdk.ui.component.IntercomCardKt;
import io.intercom.android.sdk.ui.component.IntercomCardStyle;
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile;
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda capturing a {@link Modifier}, two objects and two int flags;
 * {@code index} selects which composable body is invoked.
 */
public final class HeaderCardComposableDispatcher implements Function2 {
    public final int index;
    public final Modifier modifier;
    /**
     * Second argument of every branch; its expected type depends on index: String for 0 and 1,
     * List for 2, IntercomCardStyle.Style for 3, and ContentScale for any other value.
     */
    public final Object data;
    /**
     * Third argument; expected as FontWeight, ExpandedTeamPresenceState, Function1, Arity3Function
     * or IntercomPreviewFile for index 0, 1, 2, 3 and any other value respectively.
     */
    public final Object extra;
    public final int changed;
    public final int flags;

    @Override
    public final Object invoke(Object append, Object $composer) {
        switch (this.index) {
            case 0:
                return TicketHeaderKt.b(modifier, (String) data, (FontWeight) extra, this.changed, this.flags, (Composer) append, (Integer) $composer);
            case 1:
                return TeammateSheetContentKt.a(modifier, (String) data, (ExpandedTeamPresenceState) extra, this.changed, this.flags, (Composer) append, (Integer) $composer);
            case 2:
                return QuickRepliesKt.g(modifier, (List) data, (Function1) extra, this.changed, this.flags, (Composer) append, (Integer) $composer);
            case 3:
                return IntercomCardKt.a(modifier, (IntercomCardStyle.Style) data, (Arity3Function) extra, this.changed, this.flags, (Composer) append, (Integer) $composer);
            // Any index other than 0 to 3, negative values included, lands here.
            default:
                return PreviewUriKt.b(modifier, (ContentScale) data, (IntercomPreviewFile) extra, this.changed, this.flags, (Composer) append, (Integer) $composer);
        }
    }

    /**
     * The index is the last parameter. For example, new HeaderCardComposableDispatcher(m, "x",
     * weight, 0, 0, 0) makes invoke call TicketHeaderKt.b with "x" cast to String and weight cast
     * to FontWeight.
     */
    public HeaderCardComposableDispatcher(Modifier modifier,
            Object data,
            Object extra,
            int changed,
            final int flags,
            final int index) {
        this.index = index;
        this.modifier = modifier;
        this.data = data;
        this.extra = extra;
        this.changed = changed;
        this.flags = flags;
    }
}
