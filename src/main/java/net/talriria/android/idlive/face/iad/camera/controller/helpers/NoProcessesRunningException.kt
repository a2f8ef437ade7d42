/*
 * Sandbox check failure with code 5 when no processes are listed.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class NoProcessesRunningException :
    SandboxCheckException("No processes running, including the current process") {
    override val code: Int = 5
}
