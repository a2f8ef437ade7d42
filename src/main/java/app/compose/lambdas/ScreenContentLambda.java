/*
 * Captures the arguments of one of five composables so Compose can call them later as a Function2:
 * HomeCardScaffold, PrivacyPolicy, NoteCardRow, CollectionRowComponent or TicketsScreenContent.
 * Four constructors fill three shared payload fields plus changed and changedDefault. Three of
 * them fix kind at 1, 2 or 3, and the general one takes kind from the caller. invoke() casts the
 * payloads according to kind, calls the target with changed's lowest bit set, and returns
 * Unit.INSTANCE.
 */
package app.compose.lambdas;

import kotlin.Function;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.HomeCardScaffoldKt;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.PrivacyPolicyKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.NoteCardRowKt;
import io.intercom.android.sdk.m5.helpcenter.states.CollectionRowData;
import io.intercom.android.sdk.m5.helpcenter.ui.components.CollectionRowComponentKt;
import io.intercom.android.sdk.models.Part;
import io.intercom.android.sdk.tickets.list.data.TicketsScreenUiState;
import io.intercom.android.sdk.tickets.list.ui.TicketsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    public final int changed;
    /**
     * Its type depends on kind: a Modifier for kinds 0 to 3, but a TicketsScreenUiState.Content
     * for the default branch.
     */
    public final Object modifier;
    public final int changedDefault;
    /**
     * Holds a String for kinds 0 to 2, a CollectionRowData for kind 3, and a PaddingValues for the
     * default branch.
     */
    public final Object title;
    /**
     * Holds a function for most kinds: a Function2 for kind 0, a Function0 for kind 1, and a
     * Function1 for kind 3 and the default. For kind 2 it holds a Part.
     */
    public final Object content;

    /**
     * This is the only constructor that takes kind. It serves kind 0 and every kind outside 0 to
     * 3, which reaches TicketsScreenContent. Its untyped payloads must therefore match the casts
     * of whichever branch kind selects.
     */
    public ScreenContentLambda(Object modifier, Object title, Function content, int changed, int changedDefault, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.title = title;
        this.content = content;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int kind = this.kind;
        Object content = this.content;
        Object title = this.title;
        Object modifier = this.modifier;
        switch (kind) {
            default: {
                // For example, a kind of 4 passed to the general constructor lands here, so
                // modifier must hold the screen state and title the padding.
                TicketsScreenKt.TicketsScreenContent((TicketsScreenUiState.Content) modifier, (PaddingValues) title, (Function1) content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedDefault); return Unit.INSTANCE;
            }
            case 0: {
                HomeCardScaffoldKt.HomeCardScaffold((Modifier) modifier, (String) title, (Function2) content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedDefault); return Unit.INSTANCE;
            }
            case 1: {
                PrivacyPolicyKt.PrivacyPolicy((String) title, (Modifier) modifier, (Function0) content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedDefault); return Unit.INSTANCE;
            }
            case 2: {
                // The Part comes from content and the String from title, so the target receives
                // modifier, content and title in that order.
                NoteCardRowKt.NoteCardRow((Modifier) modifier, (Part) content, (String) title, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedDefault); return Unit.INSTANCE;
            }
            case 3: {
                CollectionRowComponentKt.CollectionRowComponent((CollectionRowData) title, (Function1) content, (Modifier) modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedDefault); return Unit.INSTANCE;
            }
        }
    }

    public ScreenContentLambda(String title, Modifier modifier, Function0 content, int changed, int changedDefault) {
        this.kind = 1;
        this.title = title;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    public ScreenContentLambda(Modifier modifier, Part content, String title, int changed, int changedDefault) {
        this.kind = 2;
        this.modifier = modifier;
        this.content = content;
        this.title = title;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    public ScreenContentLambda(CollectionRowData title, Function1 content, Modifier modifier, int changed, int changedDefault) {
        this.kind = 3;
        this.title = title;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }
}
