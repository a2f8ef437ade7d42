/*
 * Base for sandbox check failures, where each subclass overrides code with its own number and the
 * base keeps zero.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

open class SandboxCheckException : Exception {
    open val code: Int = 0

    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
    constructor() : super()
}
