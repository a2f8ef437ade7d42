/*
 * A zero-argument function whose kind picks one of four static suppliers. It takes no input, so an
 * instance returns from the same target every time it is invoked.
 */
package app.ui.adapters;

import io.intercom.android.sdk.m5.conversation.ui.components.HeaderMenuItemRowKt;
import io.intercom.android.sdk.m5.conversation.ui.components.UploadSizeLimitDialogKt;
import io.intercom.android.sdk.m5.conversation.usecase.SendMediaUseCase;
import io.intercom.android.sdk.survey.ui.components.SurveyTopBarComponentKt;

import kotlin.jvm.functions.Function0;

public final class MenuItemSupplierAdapter implements Function0 {

    /**
     * Only 0 to 2 are matched; 3 and every other value reach SurveyTopBarComponentKt.g.
     */
    public final int kind;

    public MenuItemSupplierAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return HeaderMenuItemRowKt.e();
            case 1:
                return UploadSizeLimitDialogKt.c();
            case 2:
                return SendMediaUseCase.a();
            default:
                return SurveyTopBarComponentKt.g();
        }
    }
}
