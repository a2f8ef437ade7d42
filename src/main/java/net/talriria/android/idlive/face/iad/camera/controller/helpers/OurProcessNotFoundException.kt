/*
 * Sandbox check failure with code 6 when the current process is missing.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class OurProcessNotFoundException : SandboxCheckException("Our process is not found by the activity manager") {
    override val code: Int = 6
}
