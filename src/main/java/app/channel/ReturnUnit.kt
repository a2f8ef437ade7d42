/*
 * Discards the call's arguments and yields Unit, for handlers that take none.
 */
package app.channel

internal object ReturnUnit: (Any?) -> Unit {
    override fun invoke(value: Any?) = Unit
}
