/*
 * Sandbox check failure with code 7, raised when the env call is denied.
 */
package net.talriria.android.idlive.face.iad.camera.controller.helpers

class EnvironmentVariablesNoAccessPermissionsException :
    SandboxCheckException("We don't have access permissions to call \"env\"") {
    override val code: Int = 7
}
