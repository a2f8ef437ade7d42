/*
 * Holds the arguments for a later call to ConversationItem or TextAttributeCollector so it can be
 * handed to Compose as a Function2 of (Composer, flags). Each constructor fixes kind and fills the
 * shared fields. invoke() reads kind, casts the shared Object and Function fields to the target's
 * parameter types, calls it, and returns Unit.INSTANCE. kind is final and the only constructors
 * set it to 0 or 1, so the default branch runs only for kind 1.
 */
package app.compose.lambdas;

import kotlin.Function;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.ConversationItemKt;
import io.intercom.android.sdk.m5.conversation.states.AttributeData;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.views.compose.TextAttributeCollectorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapperLambda implements Function2 {
    // Selects which composable invoke() renders: 0 = conversation item, otherwise text attribute collector.
    public final int kind;
    public final Function callback;
    public final int changed;
    public final Modifier modifier;
    public final int changedDefault;
    /**
     * Holds a Function1 for kind 1 and a PaddingValues for kind 0, so its real type depends on
     * kind.
     */
    public final Object contentPadding;
    public final Object content;
    public final boolean enabled;

    public ComposableWrapperLambda(Modifier modifier, AttributeData content, boolean enabled, Function1 contentPadding, Function1 callback, int changed, int changedDefault) {
        this.kind = 1;
        this.modifier = modifier;
        this.content = content;
        this.enabled = enabled;
        this.contentPadding = contentPadding;
        this.callback = callback;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int kind = this.kind;
        Function callback = this.callback;
        Object contentPadding = this.contentPadding;
        Object content = this.content;
        switch (kind) {
            default: {
                // Setting the lowest bit of changed before updateChangedFlags follows the Compose
                // restart pattern that forces the call to recompose; for example, a stored changed
                // of 6 is passed as 7. The incoming flags argument is not used on either branch.
                TextAttributeCollectorKt.TextAttributeCollector(this.modifier, (AttributeData) content, this.enabled, (Function1) contentPadding, (Function1) callback, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedDefault); return Unit.INSTANCE;
            }
            case 0: {
                // The argument order follows ConversationItem's parameters: content comes first,
                // then modifier. TextAttributeCollector takes modifier first.
                ConversationItemKt.ConversationItem((Conversation) content, this.modifier, (PaddingValues) contentPadding, this.enabled, (Function0) callback, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedDefault); return Unit.INSTANCE;
            }
        }
    }

    public ComposableWrapperLambda(Conversation content, Modifier modifier, PaddingValues contentPadding, boolean enabled, Function0 callback, int changed, int changedDefault) {
        this.kind = 0;
        this.content = content;
        this.modifier = modifier;
        this.contentPadding = contentPadding;
        this.enabled = enabled;
        this.callback = callback;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }
}
