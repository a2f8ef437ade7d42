/*
 * Keeps four untyped arguments plus two flag ints and, on invoke, passes them with the Composer
 * and an Integer to one of three screen-level composables chosen by kind. The fields are reused
 * across kinds with different types, so their names fit only some branches, and each branch casts
 * them to what it needs. The six-argument constructor fixes kind 1, and the seven-argument one
 * accepts any kind.
 */
package app.ui.thunks;

import androidx.compose.material3.Shapes;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.states.GroupingPosition;
import io.intercom.android.sdk.m5.conversation.ui.components.row.FinAnswerRowKt;
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel;
import io.intercom.android.sdk.m5.helpcenter.ui.HelpCenterCollectionDetailsScreenKt;
import io.intercom.android.sdk.models.Part;
import io.intercom.android.sdk.ui.theme.IntercomColors;
import io.intercom.android.sdk.ui.theme.IntercomThemeKt;
import io.intercom.android.sdk.ui.theme.IntercomTypography;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable screen content whose target composable is selected by kind.
public final class ComposableScreenRenderer implements Function2 {
    public final int kind;
    public final Object primary;
    /**
     * A String for kinds 0 and 1, but the Function2 content for the theme branch.
     */
    public final Object label;
    public final Object grouping;
    public final Object styling;
    public final int changed;
    public final int changedDefault;

    public ComposableScreenRenderer(HelpCenterViewModel helpCenterViewModel, String title, Function1 onClick, Function1 onAccessHelpCenter, int changed, int changedDefault) {
        this.kind = 1;
        this.primary = helpCenterViewModel;
        this.label = title;
        this.grouping = onClick;
        this.styling = onAccessHelpCenter;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            // Kind 0 passes the fields in the order primary, grouping, styling, label, and styling
            // must then be a Modifier.
            case 0:  return FinAnswerRowKt.c((Part) primary, (GroupingPosition) grouping, (Modifier) styling, (String) label, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
            case 1:  return HelpCenterCollectionDetailsScreenKt.c((HelpCenterViewModel) primary, (String) label, (Function1) grouping, (Function1) styling, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
            // Any kind other than 0 or 1, including any value set through the seven-argument
            // constructor, reaches this branch and needs colors, typography, shapes and a
            // Function2 in those fields.
            default: return IntercomThemeKt.b((IntercomColors) primary, (IntercomTypography) grouping, (Shapes) styling, (Function2) label, changed, changedDefault, (androidx.compose.runtime.Composer) o, (Integer) o1);
        }
    }

    public ComposableScreenRenderer(Object primary, Object grouping, Object styling, Object label, int changed, int changedDefault, int kind) {
        this.primary = primary;
        this.grouping = grouping;
        this.styling = styling;
        this.label = label;
        this.changed = changed;
        this.changedDefault = changedDefault;
        this.kind = kind;
    }
}
