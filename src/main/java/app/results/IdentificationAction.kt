/*
 * Parameterless action contract; as a fun interface it accepts a lambda.
 */
package app.results

fun interface IdentificationAction {
    fun execute()
}
