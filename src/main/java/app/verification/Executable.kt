/*
 * Single-method action contract, implemented by ZoomIdCheckStarter to register its observers.
 */
package app.verification

interface Executable {
    fun execute()
}
