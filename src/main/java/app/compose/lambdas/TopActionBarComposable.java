/*
 * Captures every argument of one call to TopActionBarKt.f in sixteen final fields. On invoke it
 * passes them back in declaration order, followed by the first invoke argument cast to Composer
 * and the second cast to Integer. There is no index or switch, so each instance always makes that
 * one call with the values it was built with.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import functional.Arity3Function;

import io.intercom.android.sdk.m5.components.TopActionBarKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda capturing all arguments of the top action bar and forwarding them on invocation.
 */
public final class TopActionBarComposable implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    /**
     * Boxed Integer, like badgeCount, so it can hold null, unlike the primitive fields below.
     */
    public final Integer count;
    public final List items;
    public final Function0 onClick;
    public final Integer badgeCount;
    /**
     * The boolean and the three long fields are primitives, so they can never be null.
     */
    public final boolean enabled;
    public final long backgroundColor;
    public final long contentColor;
    public final long iconColor;
    public final Function0 onBack;
    public final Arity3Function onAction;
    /**
     * changed, changed1 and flags are passed in that order as the three ints after onAction;
     * reordering them here or in the constructor compiles but hands the call different values.
     */
    public final int changed;
    public final int changed1;
    public final int flags;

    @Override
    public final Object invoke(Object append, Object $composer) {
        // The argument order must match the field order exactly. Several neighbours share a type
        // (title and subtitle, the three longs, the two Function0 values), so a swap would compile
        // and pass wrong values without any error.
        return TopActionBarKt.f(
                modifier,
                title,
                subtitle,
                count,
                items,
                onClick,
                badgeCount,
                enabled,
                backgroundColor,
                contentColor,
                iconColor,
                onBack,
                onAction,
                this.changed,
                changed1,
                flags,
                (Composer) append,
                (Integer) $composer
        );
    }

    /**
     * Parameters map one to one onto fields in the same order, and each is stored as given with no
     * checks.
     */
    public TopActionBarComposable(Modifier modifier,
            String title,
            String subtitle,
            Integer count,
            List items,
            Function0 onClick,
            Integer badgeCount,
            boolean enabled,
            long backgroundColor,
            long contentColor,
            long iconColor,
            Function0 onBack,
            Arity3Function onAction,
            int changed,
            int changed1,
            int flags) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.items = items;
        this.onClick = onClick;
        this.badgeCount = badgeCount;
        this.enabled = enabled;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.iconColor = iconColor;
        this.onBack = onBack;
        this.onAction = onAction;
        this.changed = changed;
        this.changed1 = changed1;
        this.flags = flags;
    }
}
