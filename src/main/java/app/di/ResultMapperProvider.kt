/*
 * Creates a SessionResetter around the owner's resourceLoader on each invoke.
 */
package app.di

import identification2.SessionResetter
import kotlin.jvm.functions.Function0

internal class ResultMapperProvider(
    private val owner: ServiceLocator
) : Function0<Any> {
    override fun invoke(): Any {
        return SessionResetter(owner.resourceLoader)
    }
}
