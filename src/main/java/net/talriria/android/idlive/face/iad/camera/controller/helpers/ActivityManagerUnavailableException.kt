/*
 * Sandbox check failure signalling no activity manager, reported as code 4.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class ActivityManagerUnavailableException : SandboxCheckException("Activity manager unavailable") {
    override val code: Int = 4
}
