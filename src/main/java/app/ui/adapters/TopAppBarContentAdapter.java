/*
 * Stores the arguments for one of three composables, ConversationTopAppBar,
 * SurveyCtaButtonComponent or CreateTicketContentScreen, and calls it when invoked with a Composer
 * and an Integer, returning Unit. Each constructor fixes kind and fills the shared fields with
 * that composable's arguments, so a field such as modifier holds a TopAppBarUiState for kind 0 but
 * a Modifier otherwise. invoke does not read p2. It forwards changed with its low bit set through
 * RecomposeScopeImplKt.updateChangedFlags and passes changedFlags unchanged.
 */
package app.ui.adapters;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.states.TopAppBarUiState;
import io.intercom.android.sdk.m5.conversation.ui.components.ConversationTopAppBarKt;
import io.intercom.android.sdk.survey.SurveyUiColors;
import io.intercom.android.sdk.survey.ui.components.SurveyCtaButtonComponentKt;
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel;
import io.intercom.android.sdk.tickets.create.ui.CreateTicketContentScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopAppBarContentAdapter implements Function2 {

    /**
     * The Object fields change meaning by kind: onAction holds a String for kind 1 and a Function0
     * otherwise; content holds a Function0, a List or form Content; colors holds a Function1 or
     * SurveyUiColors.
     */
    public final Object modifier;
    public final Object content;
    public final Function0 onBack;
    public final Object onAction;
    public final Function1 onChange;
    public final Object colors;
    public final int changed;
    public final int changedFlags;
    public final int kind;

    /**
     * Sets kind 1. The String parameter named onAction becomes SurveyCtaButtonComponent's second
     * argument, and the List goes third.
     */
    public TopAppBarContentAdapter(Modifier modifier, String onAction, List content, Function0 onBack, Function1 onChange, SurveyUiColors colors, int changed, int changedFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.onAction = onAction;
        this.content = content;
        this.onBack = onBack;
        this.onChange = onChange;
        this.colors = colors;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets kind 0. The TopAppBarUiState is stored in the field named modifier, and colors receives
     * a Function1 rather than colors.
     */
    public TopAppBarContentAdapter(TopAppBarUiState modifier, Function0 onBack, Function0 onAction, Function0 content, Function1 onChange, Function1 colors, int changed, int changedFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.onBack = onBack;
        this.onAction = onAction;
        this.content = content;
        this.onChange = onChange;
        this.colors = colors;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets kind 2. The form Content is stored in content, and the Function1 named colors is passed
     * to CreateTicketContentScreen as its last callback.
     */
    public TopAppBarContentAdapter(Modifier modifier, CreateTicketViewModel.CreateTicketFormUiState.Content content, Function0 onBack, Function0 onAction, Function1 onChange, Function1 colors, int changed, int changedFlags) {
        this.kind = 2;
        this.modifier = modifier;
        this.content = content;
        this.onBack = onBack;
        this.onAction = onAction;
        this.onChange = onChange;
        this.colors = colors;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Object colors = this.colors;
        Object content = this.content;
        Object onAction = this.onAction;
        Object modifier = this.modifier;
        switch (kind) {
            case 0:
                // The low bit is ORed in before updateChangedFlags: changed 4 becomes 5, while 5
                // stays 5. The same rule applies in each branch.
                ConversationTopAppBarKt.ConversationTopAppBar(
                    (TopAppBarUiState) modifier,
                    onBack,
                    (Function0) onAction,
                    (Function0) content,
                    onChange,
                    (Function1) colors,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                    changedFlags
                );
                // Function2 must return an Object, so Unit.INSTANCE is returned once the
                // composable call completes.
                return Unit.INSTANCE;
            case 1:
                SurveyCtaButtonComponentKt.SurveyCtaButtonComponent(
                    (Modifier) modifier,
                    (String) onAction,
                    (List) content,
                    onBack,
                    onChange,
                    (SurveyUiColors) colors,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                    changedFlags
                );
                return Unit.INSTANCE;
            // Kind 2, and any value other than 0 or 1, ends up here.
            default:
                CreateTicketContentScreenKt.CreateTicketContentScreen(
                    (Modifier) modifier,
                    (CreateTicketViewModel.CreateTicketFormUiState.Content) content,
                    onBack,
                    (Function0) onAction,
                    onChange,
                    (Function1) colors,
                    (Composer) p1,
                    RecomposeScopeImplKt.updateChangedFlags(changed | 1),
                    changedFlags
                );
                return Unit.INSTANCE;
        }
    }
}
