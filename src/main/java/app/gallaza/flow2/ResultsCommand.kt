/*
 * execute registers an observer on the authentication result resource and another on the retake
 * navigation event, each only when that LiveData has no active observer. A successful FINISHED
 * result goes to the results view model, and the resource is then reset to loading. Retake events
 * trigger navigation and are cleared afterwards.
 */
package app.gallaza.flow2

import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import kotlin.jvm.internal.FunctionAdapter
import identification.results2.IdentificationResultsViewModel
import gallaza.mappers.ProcessingStatusMapper
import androidx.lifecycle.Observer
import androidx.appcompat.app.AppCompatActivity

class ResultsCommand(
    activity: MainActivity2,
    private val resultViewModel: IdentificationResultsViewModel,
    private val gallazaMainViewModel: GallazaMainViewModel
) : Command {

    private val activity: AppCompatActivity = activity
    /**
     * Built once in init, so every execute passes the same observer instance.
     */
    private lateinit var resultObserver: Observer<Resource<AuthenticationResultResponseInternal>>

    init {
        this.resultObserver = Observer { this.onResultChanged(it) }
    }

    private fun onResultChanged(response: Resource<AuthenticationResultResponseInternal>) {
        if (response.status == Status.SUCCESS) {
            // Success without data, and any non-success status, changes nothing and leaves the
            // resource as it is.
            if (response.data != null) {

                when (
                    ProcessingStatusMapper.findProcessingStatus(
                        response.data!!.processingStatus
                    )
                ) {
                    GallazaProcessingStatus.FINISHED -> {
                        resultViewModel.onProcessingStatusChanged(
                            response.data!!,
                            GallazaProcessingStatus.FINISHED
                        )
                        resultViewModel.handleIdentificationStatus(
                            response.data!!,
                            activity
                        )
                    }
                    else -> {}
                }
                // Setting LOADING calls this observer again, but that call fails the SUCCESS check
                // and stops there. Results with any other processing status also reach this reset.
                resultViewModel.authenticationResultResource.value =
                    Resource.loading(null)
            }
        }
    }

    override fun execute() {
        // An observer counts as active only while the activity is at least started. A stopped
        // activity passes this check, but LiveData ignores a repeat observe with the same observer
        // and owner.
        if (resultViewModel.authenticationResultResource.hasActiveObservers().not()) {
            resultViewModel.authenticationResultResource.observe(activity, resultObserver)
        }

        if (!gallazaMainViewModel.getNavigateToRetakeEvent().hasActiveObservers()) {
            gallazaMainViewModel.getNavigateToRetakeEvent().observe(
                activity,
                FunctionObserver { isRetake: Boolean? ->
                    if (isRetake != null && isRetake) {
                        resultViewModel.navigateToRetakeSteps(activity)
                        // Clearing to null makes later deliveries of this value fail the check
                        // above, so navigation happens once per event.
                        gallazaMainViewModel.getNavigateToRetakeEvent().value = null
                    }
                }
            )
        }
    }

    /**
     * Adapts a Boolean lambda to Observer, and compares equal to any Observer that exposes the
     * same function delegate.
     */
    class FunctionObserver(
        private val function: Function1<Boolean?, Unit?>
    ) : Observer<Any?>, FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            // Values that are not Boolean arrive as null.
            function(value as? Boolean)
        }

        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == other.functionDelegate
            } else {
                false
            }
        }

        override fun hashCode(): Int = function.hashCode()
    }
}
