/*
 * Carries a successful capture result onto the main thread's queue and hands its value, cast to
 * CameraSessionResult, to the fragment.
 */
package app.sydevio

import app.camerasession.state.CameraSessionResult
import captureresult.CaptureResult

internal class PhotoResultRunnable(
    private val fragment: SydeVioFragment,
    private val result: CaptureResult<*>,
) : Runnable {
    override fun run() {
        fragment.onCaptureStateChanged((result as CaptureResult.Success).value as CameraSessionResult)
    }
}
