/*
 * Sandbox check failure with code 8 for detected environment variables.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class HackEnvironmentVariablesException :
    SandboxCheckException("We found the hack environment variables") {
    override val code: Int = 8
}
