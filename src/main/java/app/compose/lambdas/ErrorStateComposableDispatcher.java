/*
 * Captures two objects and two int flags for one of two static calls, and chooses the call by
 * which constructor built the instance rather than by a passed-in index. The first constructor
 * fixes index 0 and the IntercomErrorScreenKt call; the second fixes index 1 and the
 * PreviewBottomBarKt call. Invoke casts the stored objects back to the types that branch needs.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.ErrorState;
import io.intercom.android.sdk.m5.components.IntercomErrorScreenKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewBottomBarKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda with two captured objects and two int flags;
 * the constructor used decides which composable body is invoked.
 */
public final class ErrorStateComposableDispatcher implements Function2 {
    public final int index;
    /**
     * Holds an ErrorState for index 0 or a List for index 1; its type is checked only by the cast
     * in invoke.
     */
    public final Object data;
    public final int changed;
    public final Object content;
    public final int flags;

    @Override
    public final Object invoke(Object append, Object $composer) {
        switch (this.index) {
            case 0:
                return IntercomErrorScreenKt.b((ErrorState) data, (Modifier) content, this.changed, this.flags, (Composer) append, (Integer) $composer);
            default:
                // The argument order differs from case 0: changed sits between the list and the
                // callback, so data and content do not occupy the same positions in the two calls.
                return PreviewBottomBarKt.a((List) data, this.changed, (Function1) content, this.flags, (Composer) append, (Integer) $composer);
        }
    }

    public ErrorStateComposableDispatcher(ErrorState errorState,
            Modifier applyMainModifier,
            int $changed,
            int flag) {
        this.index = 0;
        this.data = errorState;
        this.content = applyMainModifier;
        this.changed = $changed;
        this.flags = flag;
    }

    /**
     * Takes the flags before the list and callback, the opposite of the first constructor; index
     * is always 1 here.
     */
    public ErrorStateComposableDispatcher(int $changed,
            int flag,
            List attachments,
            Function1 onItemClick) {
        this.index = 1;
        this.data = attachments;
        this.changed = $changed;
        this.content = onItemClick;
        this.flags = flag;
    }
}
