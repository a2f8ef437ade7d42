/*
 * Sandbox check failure with code 2, naming the cmdline file that cannot be accessed.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class CmdLineFileNoAccessPermissionsException(cmdLineFilePath: String) :
    SandboxCheckException("We don't have access permissions to $cmdLineFilePath") {
    override val code: Int = 2
}
