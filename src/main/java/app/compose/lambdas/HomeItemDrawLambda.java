/*
 * Adapts a DrawScope callback to a plain Function1 by casting its argument and returning what
 * HomeItemKt.h returns.
 */
package app.compose.lambdas;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import io.intercom.android.sdk.m5.components.HomeItemKt;

import kotlin.jvm.functions.Function1;

public final class HomeItemDrawLambda implements Function1 {
    @Override
    public final Object invoke(Object drawScope) {
        return HomeItemKt.h((DrawScope) drawScope);
    }
}
