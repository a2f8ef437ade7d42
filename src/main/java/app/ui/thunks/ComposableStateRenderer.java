/*
 * Captures one state object, a Modifier and two flag ints and replays one of four composables with
 * them when invoked with a Composer. Kind picks the target: team presence, home error content,
 * survey loading or a file attachment list. Each branch ORs bit 1 into changed and runs it through
 * updateChangedFlags, passes changedDefault as is, and returns Unit.
 */
package app.ui.thunks;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.ErrorState;
import io.intercom.android.sdk.m5.conversation.states.ExpandedTeamPresenceState;
import io.intercom.android.sdk.m5.conversation.ui.components.row.ExpandedTeamPresenceLayoutKt;
import io.intercom.android.sdk.m5.home.ui.HomeErrorContentKt;
import io.intercom.android.sdk.survey.SurveyState;
import io.intercom.android.sdk.survey.ui.components.LoadingComponentKt;
import io.intercom.android.sdk.tickets.FIleAttachmentListKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable state view whose target composable is selected by kind.
public final class ComposableStateRenderer implements Function2 {
    public final int kind;
    /**
     * Cast per kind to ExpandedTeamPresenceState, ErrorState or SurveyState.Loading, and to a List
     * for the default branch.
     */
    public final Object state;
    public final Modifier modifier;
    public final int changed;
    public final int changedDefault;

    public ComposableStateRenderer(int changed, int changedDefault, int kind, Modifier modifier, Object state) {
        this.kind = kind;
        this.state = state;
        this.modifier = modifier;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        switch (kind) {
            // With changed stored as 0 the call receives updateChangedFlags(1), and a stored 6
            // becomes updateChangedFlags(7).
            case 0:  ExpandedTeamPresenceLayoutKt.ExpandedTeamPresenceLayout((ExpandedTeamPresenceState) state, modifier, (androidx.compose.runtime.Composer) o1, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault); return Unit.INSTANCE;
            case 1:  HomeErrorContentKt.HomeErrorContent((ErrorState) state, modifier, (androidx.compose.runtime.Composer) o1, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault); return Unit.INSTANCE;
            case 2:  LoadingComponentKt.SurveyLoading((SurveyState.Loading) state, modifier, (androidx.compose.runtime.Composer) o1, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault); return Unit.INSTANCE;
            // Unlike the other branches the modifier comes first here, and kind 3 from the list
            // constructor, like any other unmatched kind, lands on this branch.
            default: FIleAttachmentListKt.FileAttachmentList(modifier, (List) state, (androidx.compose.runtime.Composer) o1, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault); return Unit.INSTANCE;
        }
    }

    public ComposableStateRenderer(Modifier modifier, List items, int changed, int changedDefault) {
        this.kind = 3;
        this.modifier = modifier;
        this.state = items;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }
}
