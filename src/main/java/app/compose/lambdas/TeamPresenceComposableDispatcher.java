/*
 * Stores a Modifier, one object and two int flags, and on invoke forwards them with the Composer
 * and Integer to one of two static calls. Index 0 treats the object as a List, and any other index
 * treats it as a Uri.
 */
package app.compose.lambdas;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.TeamPresenceRowKt;
import io.intercom.android.sdk.ui.preview.ui.PreviewUriKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda capturing a {@link Modifier}, one object and two int flags;
 * {@code index} selects which composable body is invoked.
 */
public final class TeamPresenceComposableDispatcher implements Function2 {
    public final int index;
    public final Modifier modifier;
    /**
     * Checked only when invoke casts it, so a wrong type for the chosen index fails at call time,
     * not in the constructor.
     */
    public final Object data;
    public final int changed;
    public final int flags;

    @Override
    public final Object invoke(Object append, Object $composer) {
        switch (this.index) {
            case 0:
                return TeamPresenceRowKt.b(modifier, (List) data, this.changed, this.flags, (Composer) append, (Integer) $composer);
            default:
                return PreviewUriKt.g(modifier, (Uri) data, this.changed, this.flags, (Composer) append, (Integer) $composer);
        }
    }

    /**
     * The flags and index come before the modifier and data; new
     * TeamPresenceComposableDispatcher(0, 0, 1, m, uri) calls PreviewUriKt.g with uri.
     */
    public TeamPresenceComposableDispatcher(int $changed,
            int flag,
            int index,
            Modifier applyModifier,
            Object data) {
        this.index = index;
        this.modifier = applyModifier;
        this.data = data;
        this.changed = $changed;
        this.flags = flag;
    }
}
