/*
 * Sandbox check failure with code 3, naming the file whose owner differs.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class CmdLineFileOwnerIdIsNotUserIdException(cmdLineFilePath: String) :
    SandboxCheckException("Owner ID of $cmdLineFilePath is not User ID") {
    override val code: Int = 3
}
