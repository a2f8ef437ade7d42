/*
 * Packs two captured values and a selector into one Function0, so one class can serve two deferred
 * calls. With kind 0, invoke forwards primary and secondary to CameraInputButtonKt.e; with any
 * other kind it forwards them to ArticleResultRowComponentKt.b. Either way it returns that call's
 * result.
 */
package composer;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputButtonKt;
import io.intercom.android.sdk.m5.helpcenter.ui.components.ArticleResultRowComponentKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ButtonSupplier implements Function0 {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * Arguments arrive in the order primary, secondary, kind. Both values must match the casts of
     * the branch that kind selects, or invoke throws ClassCastException.
     */
    public ButtonSupplier(Object obj, Object obj2, int i) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        switch (i) {
            case 0:
                return CameraInputButtonKt.e((Context) obj2, (MutableState) obj);
            default:
                return ArticleResultRowComponentKt.b((Function1) obj2, (ArticleSearchResultRow.ArticleResultRow) obj);
        }
    }
}
