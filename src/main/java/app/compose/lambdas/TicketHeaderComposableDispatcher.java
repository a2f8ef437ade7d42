/*
 * Stores a Modifier, one object and two int flags and, on invoke, forwards them with the Composer
 * and Integer to one of four static calls chosen by index. Two constructors exist: one takes any
 * index, and the other always sets index 2 for the ErrorComponentKt call. Every branch except
 * index 2 passes the modifier first; index 2 passes the data first, matching its constructor's
 * parameter order.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.TicketHeaderKt;
import io.intercom.android.sdk.m5.components.TicketStatusHeaderArgs;
import io.intercom.android.sdk.m5.conversation.ui.components.HeaderMenuItemRowKt;
import io.intercom.android.sdk.survey.SurveyState;
import io.intercom.android.sdk.survey.ui.components.ErrorComponentKt;
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile;
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda capturing a {@link Modifier}, one object and two int flags;
 * {@code index} selects which composable body is invoked.
 */
public final class TicketHeaderComposableDispatcher implements Function2 {
    public final int index;
    public final Modifier modifier;
    /**
     * Expected as TicketStatusHeaderArgs, String, SurveyState.Error or IntercomPreviewFile for
     * index 0, 1, 2 and any other value respectively; only the cast in invoke enforces this.
     */
    public final Object data;
    public final int changed;
    public final int flags;

    /**
     * General constructor: any index can be given, including 2, which then behaves exactly as if
     * built by the second constructor with the same values.
     */
    public TicketHeaderComposableDispatcher(final int changed,
            final int flags,
            final int index,
            Modifier modifier,
            final Object data
    ) {
        this.index = index;
        this.modifier = modifier;
        this.data = data;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object append, Object $composer) {
        switch (this.index) {
            case 0:
                return TicketHeaderKt.a(modifier, (TicketStatusHeaderArgs) data, this.changed, this.flags, (Composer) append, (Integer) $composer);
            case 1:
                return HeaderMenuItemRowKt.d(modifier, (String) data, this.changed, this.flags, (Composer) append, (Integer) $composer);
            case 2:
                // Data and modifier swap places here compared with the other branches.
                return ErrorComponentKt.c((SurveyState.Error) data, modifier, this.changed, this.flags, (Composer) append, (Integer) $composer);
            default:
                // Index 3 and every value outside 0 to 2 reach this call.
                return PreviewUriKt.i(modifier, (IntercomPreviewFile) data, this.changed, this.flags, (Composer) append, (Integer) $composer);
        }
    }

    /**
     * Fixes index 2, and the SurveyState.Error parameter type means the cast in invoke cannot fail
     * for instances built here.
     */
    public TicketHeaderComposableDispatcher(SurveyState.Error args,
            Modifier modifier,
            final int changed,
            final int flags
    ) {
        this.index = 2;
        this.data = args;
        this.modifier = modifier;
        this.changed = changed;
        this.flags = flags;
    }
}
