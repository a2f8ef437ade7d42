/*
 * A shared factory that produces a new FaceAuthenticationResultHolder per invoke, so holders from
 * separate calls do not share one instance.
 */
package app.di

import app.face.FaceAuthenticationResultHolder

internal class FaceAuthenticationResultHolderFactory : Function0<Any> {
    override fun invoke(): Any {
        return FaceAuthenticationResultHolder()
    }

    companion object {
        val instance: FaceAuthenticationResultHolderFactory = FaceAuthenticationResultHolderFactory()
    }
}
