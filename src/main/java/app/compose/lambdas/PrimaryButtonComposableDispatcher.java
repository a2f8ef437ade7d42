/*
 * Stores one object and an int flag and, on invoke, passes them with the Composer and Integer to
 * one of two static calls. Index 0 treats the object as an IntercomPrimaryButton, and any other
 * index treats it as a List.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;

import io.intercom.android.sdk.m5.components.IntercomPrimaryButton;
import io.intercom.android.sdk.m5.conversation.ui.components.row.FinAnswerRowKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda with one captured object and one int flag;
 * {@code index} selects which composable body is invoked.
 */
public final class PrimaryButtonComposableDispatcher implements Function2 {
    public final int index;
    /**
     * Untyped so one class serves both branches; a value that does not match the branch's cast
     * fails only when invoke runs.
     */
    public final Object target;
    public final int changed;

    @Override
    public final Object invoke(Object append, Object $composer) {
        switch (this.index) {
            case 0:
                return IntercomPrimaryButton.b((IntercomPrimaryButton) this.target, this.changed, (Composer) append, (Integer) $composer);
            default:
                return FinAnswerRowKt.f((List) this.target, this.changed, (Composer) append, (Integer) $composer);
        }
    }

    /**
     * Index 1, 5 or -1 all take the List branch, since only 0 is tested.
     */
    public PrimaryButtonComposableDispatcher(Object imagefile,
            int $changed,
            int index) {
        this.index = index;
        this.target = imagefile;
        this.changed = $changed;
    }
}
