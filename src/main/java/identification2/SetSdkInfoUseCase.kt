/*
 * Fire-and-forget step that sends SDK information; callers get no result.
 */
package identification2

interface SetSdkInfoUseCase {

    fun execute()
}
