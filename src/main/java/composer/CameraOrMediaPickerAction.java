/*
 * Turns one of two four-value bundles into a Function1. Each constructor fixes kind and fills the
 * shared fields; invoke casts them back and forwards them together with the call's argument. The
 * Context constructor sets kind 0 and leads to CameraInputButtonKt.h. The G_2 constructor sets
 * kind 1 and leads to MediaPickerButtonKt.e.
 */
package composer;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import io.intercom.android.sdk.m5.conversation.ui.components.composer.CameraInputButtonKt;
import io.intercom.android.sdk.ui.component.MediaPickerButtonCTAStyle;
import io.intercom.android.sdk.ui.component.MediaPickerButtonKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import xh.G_2;

public final class CameraOrMediaPickerAction implements Function1 {
    public final int kind;
    public final Object text;
    public final Object state;
    public final Function1 callback;
    /**
     * The field names fit kind 0 only. For kind 1, context holds the G_2 value, text holds the l.j
     * value and state holds the MediaPickerButtonCTAStyle.
     */
    public final Object context;

    public CameraOrMediaPickerAction(Function1 function1, Context context, String str, MutableState mutableState) {
        this.kind = 0;
        this.callback = function1;
        this.context = context;
        this.text = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Function1 function1 = this.callback;
        Object obj2 = this.state;
        Object obj3 = this.text;
        Object obj4 = this.context;
        switch (i) {
            case 1:
                return MediaPickerButtonKt.e((G_2) obj4, function1, (l.j) obj3, (MediaPickerButtonCTAStyle) obj2, (List) obj);
            default:
                // Kind 0 lands here, and the argument is cast to n.a_2.
                return CameraInputButtonKt.h(function1, (Context) obj4, (String) obj3, (MutableState) obj2, (n.a_2) obj);
        }
    }

    public CameraOrMediaPickerAction(G_2 coroutineScope, Function1 function1, l.j jVar, MediaPickerButtonCTAStyle mediaPickerButtonCTAStyle) {
        this.kind = 1;
        this.context = coroutineScope;
        this.callback = function1;
        this.text = jVar;
        this.state = mediaPickerButtonCTAStyle;
    }
}
