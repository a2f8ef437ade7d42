/*
 * A stateless factory that returns a new DefaultHolder per invoke; the companion holds the one
 * shared factory.
 */
package app.di

import holders.DefaultHolder

internal class DefaultHolderFactory : Function0<Any> {
    override fun invoke(): Any {
        return DefaultHolder()
    }

    companion object {
        val instance: DefaultHolderFactory = DefaultHolderFactory()
    }
}
