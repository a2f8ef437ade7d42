package camera2

/**
 * Where screens report camera events; [CameraEventSource] turns them into button states.
 */
interface CameraEventProvider {
    fun emitCameraClosed()
}
