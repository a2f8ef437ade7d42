/*
 * Holds the arguments of one of three Compose calls and replays that call when invoked with a
 * Composer, so the call can be stored and run again later. Each constructor fixes kind and fills
 * the shared fields in its own layout. invoke reads kind to pick the target and casts the fields
 * back, and any kind other than 0 or 1 lands on the header branch. Every field is final, so each
 * invoke repeats the same arguments.
 */
package app.ui.thunks;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.row.FinStreamingRowKt;
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterScreenKt;
import io.intercom.android.sdk.m5.home.states.HomeUiState;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt;
import io.intercom.android.sdk.models.StreamingPart;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable list content whose target composable is selected by kind.
public final class ComposableListRenderer implements Function2 {
    public final int kind;
    /**
     * Holds a Modifier for kinds 0 and 2 and a Function0 for kind 1, so its type depends on which
     * constructor built the object.
     */
    public final Object modifierOrCallback;
    public final Object items;
    public final Object subject;
    public final int changed;
    public final int changedDefault;

    public ComposableListRenderer(HelpCenterViewModel helpCenterViewModel, List searchResults, Function0 isSearchResultsEmpty, int changed, int changedDefault) {
        this.kind = 1;
        this.subject = helpCenterViewModel;
        this.items = searchResults;
        this.modifierOrCallback = isSearchResultsEmpty;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            // Kind 0 ORs bit 1 into changed before updateChangedFlags, so a stored 4 is sent as
            // the flags derived from 5, while changedDefault is passed unchanged.
            case 0:  FinStreamingRowKt.FinStreamingRow((List) items, (StreamingPart) subject, (Modifier) modifierOrCallback, (androidx.compose.runtime.Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault); return Unit.INSTANCE;
            // For kind 1 the roles swap: changed is passed raw before the Composer, and
            // changedDefault is the value that gets bit 1 and updateChangedFlags.
            case 1:  HelpCenterScreenKt.HelpCenterScreen((HelpCenterViewModel) subject, (List) items, (Function0) modifierOrCallback, changed, (androidx.compose.runtime.Composer) o, RecomposeScopeImplKt.updateChangedFlags(changedDefault | 1)); return Unit.INSTANCE;
            // Any kind other than 0 or 1 reaches this branch, where items must hold an ErrorHeader
            // and subject the retry callback, otherwise the casts throw ClassCastException.
            default: HomeHeaderKt.HomeErrorHeader((Modifier) modifierOrCallback, (HomeUiState.Error.ErrorHeader) items, (Function0) subject, (androidx.compose.runtime.Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault); return Unit.INSTANCE;
        }
    }

    public ComposableListRenderer(Modifier modifier, HomeUiState.Error.ErrorHeader errorHeader, Function0 retryLoad, int changed, int changedDefault) {
        this.kind = 2;
        this.modifierOrCallback = modifier;
        this.items = errorHeader;
        this.subject = retryLoad;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    public ComposableListRenderer(List streamingParts, StreamingPart streamingPart, Modifier modifier, int changed, int changedDefault) {
        this.kind = 0;
        this.items = streamingParts;
        this.subject = streamingPart;
        this.modifierOrCallback = modifier;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }
}
