/*
 * Runs a Flutter method call's handler on its converted arguments and replies through the result:
 * a Unit result is sent as success(true), any other value is sent as is, and a throw becomes
 * error(method name, message, throwable).
 */
package app.channel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

fun <Arguments, Result> MethodCall.handleMethodCall(
    result: MethodChannel.Result,
    transformer: (Any?) -> Arguments,
    handler: (Arguments) -> Result
): kotlin.Result<Unit> = runCatching {
    handler(transformer(arguments)).let {
        if (it is Unit) true else it
    }.let(result::success)
}.onFailure {
    result.error(method, it.localizedMessage, it)
}

fun MethodCall.handleMapCall(result: MethodChannel.Result, handler: (Any?) -> Any?) {
    handleMethodCall(result, ArgumentsToMap, handler)
}

fun MethodCall.handleNoArgCall(result: MethodChannel.Result, handler: () -> Any?) {
    handleMethodCall(result, ReturnUnit, Function0Adapter(handler))
}
