/*
 * A shared factory that returns a new StoreUserDetailsImpl per invoke and needs nothing from the
 * locator.
 */
package app.di

import userstore.StoreUserDetailsImpl

internal class UserDetailsFactory : Function0<Any> {
    override fun invoke(): Any {
        return StoreUserDetailsImpl()
    }

    companion object {
        val instance: UserDetailsFactory = UserDetailsFactory()
    }
}
