/*
 * Single-method use case with no input or result, usable as a lambda.
 */
package app.gallaza.flow2

fun interface SdkUseCase {
    fun execute()
}
