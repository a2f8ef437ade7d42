/*
 * Combines a Flutter method-call handler with activity lifecycle callbacks, and adds two teardown
 * hooks, disposeChannel and releaseResources, whose behaviour each implementer defines.
 */
package app.channel

import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel

interface ActivityChannelHandler :
    MethodChannel.MethodCallHandler, ActivityAware {
    fun disposeChannel()
    fun releaseResources()
    override fun onAttachedToActivity(binding: ActivityPluginBinding)
    override fun onDetachedFromActivity()
    override fun onDetachedFromActivityForConfigChanges()
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)
}
