/*
 * Replays one of two calls as a Function2 over a Composer and an Integer, chosen by kind. Kind 0
 * calls GifGridKt.g with data as a Modifier and with avatar and onClick as Function1. Any other
 * kind calls NewConversationCardKt.f with data as HomeNewConversationData, avatar as AvatarWrapper
 * and onClick as Function0.
 */
package composer;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import io.intercom.android.sdk.m5.components.avatar.AvatarWrapper;
import io.intercom.android.sdk.m5.conversation.ui.components.composer.GifGridKt;
import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.m5.home.ui.components.NewConversationCardKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GifOrConversationCardLambda implements Function2 {
    public final int kind;
    public final Object data;
    public final List items;
    public final Object avatar;
    public final Of.i onClick;
    public final int index;
    public final int count;

    /**
     * kind comes last. The other values must already have the types its branch casts to; items,
     * index and count pass through unchanged in both branches.
     */
    public GifOrConversationCardLambda(Object data, List items, Object avatar, Of.i onClick, int index, int count, int kind) {
        this.kind = kind;
        this.data = data;
        this.items = items;
        this.avatar = avatar;
        this.onClick = onClick;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return this.kind != 0
                ? NewConversationCardKt.f((HomeCards.HomeNewConversationData) this.data, this.items, (AvatarWrapper) this.avatar, (Function0) this.onClick, this.index, this.count, (Composer) obj, (Integer) obj2)
                : GifGridKt.g((Modifier) this.data, this.items, (Function1) this.avatar, (Function1) this.onClick, this.index, this.count, (Composer) obj, (Integer) obj2);
    }
}
