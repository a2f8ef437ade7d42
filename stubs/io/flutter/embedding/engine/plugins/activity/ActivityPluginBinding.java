// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding:
// what an ActivityAware plugin is handed when attached (no member is called here).
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityPluginBinding {
}
