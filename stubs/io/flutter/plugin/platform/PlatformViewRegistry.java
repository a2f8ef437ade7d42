// Stand-in for the Flutter engine's io.flutter.plugin.platform.PlatformViewRegistry and the part of
// its platform views controller that answers the Dart side's "create" on "flutter/platform_views"
// ({id, viewType, params}): the factory registered for the view type makes the view, which is
// shown over the activity's content as Flutter composes it.
package io.flutter.plugin.platform;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public PlatformViewRegistry(Context context, BinaryMessenger messenger) {
        messenger.setMessageHandler("flutter/platform_views", (message, reply) -> {
            MethodCall call = (MethodCall) message;
            PlatformViewFactory factory = factories.get(call.<String>argument("viewType"));
            if (!"create".equals(call.method) || factory == null) {
                reply.reply(null);
                return;
            }
            int id = call.<Number>argument("id").intValue();
            PlatformView view = factory.create(context, id, call.argument("params"));
            if (context instanceof Activity) {
                ((Activity) context).addContentView(view.getView(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            reply.reply(Arrays.asList(id));
        });
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.put(viewTypeId, factory) == null;
    }
}
