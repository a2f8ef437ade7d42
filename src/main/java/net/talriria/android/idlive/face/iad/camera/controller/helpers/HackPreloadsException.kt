/*
 * Sandbox check failure with code 9 for detected preloads.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class HackPreloadsException : SandboxCheckException("We found the hack preloads") {
    override val code: Int = 9
}
