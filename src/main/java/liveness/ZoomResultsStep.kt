/*
 * Submits the face step and moves the flow on once the liveness view model signals readiness.
 * execute registers an observer on readyLiveData that is tied to the activity's lifecycle. On a
 * true value with a current document, it logs the event, sets readiness back to false, posts the
 * results and navigates. postZoomResults reports a successful photo upload for the FACE step, with
 * analysis marked Success.
 */
package liveness

import androidx.appcompat.app.AppCompatActivity
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import events.Event
import events.ObserverWrapper
import liveness.facetec.LivenessViewModel
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2

class ZoomResultsStep(
    activity: MainActivity2,
    val livenessesViewModel: LivenessViewModel,
    private val gallazaMainViewModel: GallazaMainViewModel
) : LivenessFlowStep {
    private val activity: AppCompatActivity

    init {
        this.activity = activity
    }

    override fun execute() {
        livenessesViewModel.readyLiveData.observe(
            activity,
            ObserverWrapper<Boolean> { data ->
                if (data) {
                    // Without a current document, a true signal is ignored and readyLiveData keeps
                    // its true value.
                    if (gallazaMainViewModel.currentDocumentStore.getCurrentDocument() != null) {
                        gallazaMainViewModel.loggingHandler.logEvent(
                            GallazaLoggingTypeEnum.CAMERASESSION.tag,
                            "postZoomResults"
                        )
                        // Setting false before posting means a newly registered observer receives
                        // false rather than the earlier true.
                        livenessesViewModel.readyLiveData.value = Event(false)
                        postZoomResults()
                        gallazaMainViewModel.navigate()
                    }
                }
            }
        )
    }

    override fun postZoomResults() {
        // Does nothing when flowController is null.
        gallazaMainViewModel.flowController?.submitPhoto(
            PhotoUploadResultModel(true, true),
            Step.FACE.jsonName,
            SkipAnalysisEnum.Success
        )
    }
}
