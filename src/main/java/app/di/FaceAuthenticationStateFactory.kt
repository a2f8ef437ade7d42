/*
 * A stateless factory whose invoke creates a new FaceAuthenticationState; the companion instance
 * holds nothing and can be reused.
 */
package app.di

import app.face.FaceAuthenticationState

internal class FaceAuthenticationStateFactory : Function0<Any> {
    override fun invoke(): Any {
        return FaceAuthenticationState()
    }

    companion object {
        val instance: FaceAuthenticationStateFactory = FaceAuthenticationStateFactory()
    }
}
