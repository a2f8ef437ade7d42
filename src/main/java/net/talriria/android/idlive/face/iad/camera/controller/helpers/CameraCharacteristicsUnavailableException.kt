/*
 * Sandbox check failure with code 12, raised when camera characteristics are unavailable.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class CameraCharacteristicsUnavailableException :
    SandboxCheckException("Camera characteristics unavailable") {
    override val code: Int = 12
}
