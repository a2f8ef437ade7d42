/*
 * Holds the twelve arguments of a HeaderMenuItemRowKt.g call and replays them, in the same order,
 * each time it is invoked with a Composer and an Integer. It has a single target, so every field
 * keeps its declared type and only the two invoke arguments are cast.
 */
package app.ui.adapters;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.conversation.ui.components.HeaderMenuItemRowKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HeaderMenuItemRowAdapter implements Function2 {

    public final Modifier modifier;
    public final String title;
    public final int icon;
    public final String subtitle;
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final Function0 onClick;
    public final boolean expanded;
    public final long flags;
    /**
     * changed and changedFlags are fixed at construction and sent unaltered on every invoke; the
     * Integer from invoke is passed after them as a separate argument.
     */
    public final int changed;
    public final int changedFlags;

    public HeaderMenuItemRowAdapter(
        Modifier modifier,
        String title,
        int icon,
        String subtitle,
        boolean enabled,
        boolean selected,
        boolean visible,
        Function0 onClick,
        boolean expanded,
        long flags,
        int changed,
        int changedFlags
    ) {
        this.modifier = modifier;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.selected = selected;
        this.visible = visible;
        this.onClick = onClick;
        this.expanded = expanded;
        this.flags = flags;
        this.changed = changed;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The order here must match the field order exactly. title and subtitle are both Strings,
        // and enabled, selected, visible and expanded are all booleans, so swapping a pair would
        // still compile but hand g the wrong values.
        return HeaderMenuItemRowKt.g(
            modifier,
            title,
            icon,
            subtitle,
            enabled,
            selected,
            visible,
            onClick,
            expanded,
            flags,
            changed,
            changedFlags,
            (Composer) p1,
            (Integer) p2
        );
    }
}
