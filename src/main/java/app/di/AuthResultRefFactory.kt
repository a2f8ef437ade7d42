/*
 * A shared factory whose invoke creates a new AuthResultRefImpl on every call, typed as Any.
 */
package app.di

import app.results.state.AuthResultRefImpl

internal class AuthResultRefFactory : Function0<Any> {
    override fun invoke(): Any {
        return AuthResultRefImpl()
    }

    companion object {
        val instance: AuthResultRefFactory = AuthResultRefFactory()
    }
}
