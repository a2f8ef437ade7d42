/*
 * Stores a modifier, a payload, a second object and two flag ints, then forwards them with the
 * Composer and an Integer to one of three row composables picked by kind. The general constructor
 * takes kind from its caller, while the five-argument one fixes kind 0 for an event text with an
 * avatar.
 */
package app.ui.thunks;

import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow;
import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper;
import io.intercom.android.sdk.m5.conversation.ui.components.row.EventRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.row.QuickRepliesKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleResultRowComponentKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable row whose target composable is selected by kind.
public final class ComposableRowRenderer implements Function2 {
    public final int kind;
    public final Object payload;
    /**
     * Despite its name this holds an AvatarWrapper for kind 0 and a Function1 for kinds 1 and 2.
     */
    public final Object callback;
    public final Modifier modifier;
    public final int changed;
    public final int changedDefault;

    public ComposableRowRenderer(int changed, int changedDefault, int kind, Modifier modifier, Object payload, Function1 callback) {
        this.kind = kind;
        this.payload = payload;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            // The invoke arguments are cast to Composer and Integer and appended after the stored
            // flags, so a second argument of any other type throws ClassCastException.
            case 0:  return EventRowKt.a(modifier, (String) payload, (AvatarWrapper) callback, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
            case 1:  return QuickRepliesKt.d(modifier, (List) payload, (Function1) callback, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
            // Every kind except 0 and 1 lands here, so payload must then be an ArticleResultRow
            // and callback a Function1, or the casts throw ClassCastException.
            default: return ArticleResultRowComponentKt.c((ArticleSearchResultRow.ArticleResultRow) payload, (Function1) callback, modifier, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
        }
    }

    public ComposableRowRenderer(Modifier modifier, String eventText, AvatarWrapper avatarWrapper, int changed, int changedDefault) {
        this.kind = 0;
        this.modifier = modifier;
        this.payload = eventText;
        this.callback = avatarWrapper;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }
}
