package net.talriria.android.idlive.face.iad.camera.controller.helpers

/**
 * Thrown when timestamps of image and system are different
 */
class TimestampsDifferentException :
    SandboxCheckException(message = "Timestamps of image and system are different") {
    override val code: Int = 11
}
