/*
 * Zero-argument lambda that stores one Function0 and, on invoke, passes it to one of three static
 * calls chosen by index: 0, 1, or any other value.
 */
package app.compose.lambdas;

import io.intercom.android.sdk.m5.components.TopActionBarKt;
import io.intercom.android.sdk.m5.conversation.ui.components.MediaInputSheetContentKt;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderKt;

import kotlin.jvm.functions.Function0;

/**
 * Dispatches simple lambdas.
 */
public final class ZeroArgDispatcher implements Function0 {
    public final int index;
    public final Function0 block;

    /**
     * The type parameter becomes the index; a value such as 7 or -1 selects the HomeHeaderKt.e
     * call.
     */
    public ZeroArgDispatcher(int type, Function0 block) {
        this.index = type;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // The stored block is passed on as is; this class never invokes it itself.
                return TopActionBarKt.b(block);
            case 1:
                return MediaInputSheetContentKt.g(block);
            default:
                return HomeHeaderKt.e(block);
        }
    }
}
