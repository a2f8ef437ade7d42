/*
 * A shared factory that creates an independent SessionTimer each time invoke is called.
 */
package app.di

import app.support.SessionTimer

internal class SessionTimerFactory : Function0<Any> {
    override fun invoke(): Any {
        return SessionTimer()
    }

    companion object {
        val instance: SessionTimerFactory = SessionTimerFactory()
    }
}
