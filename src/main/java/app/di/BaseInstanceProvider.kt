/*
 * Stateless singleton factory that returns a new UploadComponentHolder on every invoke.
 */
package app.di

import kotlin.jvm.functions.Function0

internal object BaseInstanceProvider : Function0<Any> {
    override fun invoke() = UploadComponentHolder()
}
