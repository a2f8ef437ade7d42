/*
 * A shared, stateless factory whose invoke returns a new AuthResultHolderImpl on each call, typed
 * as Any.
 */
package app.di

import app.results.state.AuthResultHolderImpl

internal class AuthResultHolderFactory : Function0<Any> {
    override fun invoke(): Any {
        return AuthResultHolderImpl()
    }

    companion object {
        val instance: AuthResultHolderFactory = AuthResultHolderFactory()
    }
}
