package net.talriria.android.idlive.face.iad.camera.controller.helpers

/**
 * Thrown when time source is unknown
 */
class TimestampSourceUnknownException :
    SandboxCheckException(message = "Time source is unknown") {
    override val code: Int = 10
}
