/*
 * Shows the given model through showAngleModel, with StopCaptureCallback as the completion that
 * enables angle detection again.
 */
package app.gallaza.ui

import com.gallaza.gallazaSdk.camerasession.documentscamerasession.documentangledetection.domain.models.DocumentAngleDetectionModelEnum

class AngleModelUpdater(val presenter: AngleDetectionView, val model: DocumentAngleDetectionModelEnum?): Runnable {
    override fun run() {
        presenter.showAngleModel(model, StopCaptureCallback(presenter))
    }
}
