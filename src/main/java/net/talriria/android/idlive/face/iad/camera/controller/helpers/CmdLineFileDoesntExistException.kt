/*
 * Sandbox check failure with code 1; message names the missing cmdline file.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class CmdLineFileDoesntExistException(cmdLineFilePath: String) :
    SandboxCheckException("$cmdLineFilePath doesn't exist") {
    override val code: Int = 1
}
