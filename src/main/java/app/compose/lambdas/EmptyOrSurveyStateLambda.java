/*
 * Defers a call to either EmptyState or SurveyComponent as a Compose Function2, keeping the
 * arguments in fields shared by both targets. The constructor picks kind: 0 for the String-based
 * target and 1 for the SurveyState one. invoke() casts each field back to the type the selected
 * target declares, calls it with changed's lowest bit set, and returns Unit.INSTANCE.
 */
package app.compose.lambdas;

import kotlin.Function;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.EmptyStateKt;
import io.intercom.android.sdk.survey.SurveyState;
import io.intercom.android.sdk.survey.ui.components.SurveyComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EmptyOrSurveyStateLambda implements Function2 {
    // Selects which composable invoke() renders: 0 = empty state, otherwise survey component.
    public final int kind;
    public final Function content;
    public final int changed;
    public final int changedDefault;
    /**
     * Holds an Integer for kind 0 and a Function1 for kind 1.
     */
    public final Object extra;
    public final Object value;
    public final Object description;
    /**
     * Holds a Modifier only for kind 0; for kind 1 it carries the Function0 that SurveyComponent
     * takes in that position.
     */
    public final Object modifier;

    public EmptyOrSurveyStateLambda(String value, Modifier modifier, String description, Integer extra, Function2 content, int changed, int changedDefault) {
        this.kind = 0;
        this.value = value;
        this.modifier = modifier;
        this.description = description;
        this.extra = extra;
        this.content = content;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int kind = this.kind;
        Function content = this.content;
        Object extra = this.extra;
        Object description = this.description;
        Object modifier = this.modifier;
        Object value = this.value;
        switch (kind) {
            default: {
                // The arguments go in SurveyComponent's parameter order, not field order: value,
                // description, modifier, extra, content. The incoming flags value is ignored.
                // changed gets its lowest bit set before updateChangedFlags, so a stored 0 becomes
                // 1.
                SurveyComponentKt.SurveyComponent((SurveyState) value, (Function1) description, (Function0) modifier, (Function1) extra, (Function1) content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedDefault); return Unit.INSTANCE;
            }
            case 0: {
                EmptyStateKt.EmptyState((String) value, (Modifier) modifier, (String) description, (Integer) extra, (Function2) content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedDefault); return Unit.INSTANCE;
            }
        }
    }

    public EmptyOrSurveyStateLambda(SurveyState value, Function1 description, Function0 modifier, Function1 extra, Function1 content, int changed, int changedDefault) {
        this.kind = 1;
        this.value = value;
        this.description = description;
        this.modifier = modifier;
        this.extra = extra;
        this.content = content;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }
}
