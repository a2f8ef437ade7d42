/*
 * Lets a no-argument lambda serve as a (Unit) -> Any? handler.
 */
package app.channel

internal class Function0Adapter(private val block: () -> Any?): (Unit) -> Any? {
    override fun invoke(unit: Unit): Any? = block()
}
