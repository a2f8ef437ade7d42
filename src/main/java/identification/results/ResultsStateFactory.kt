/*
 * Builds a ManualResultsViewModel from the fragment's main view model, using its identification
 * result source, its dispatchers and a localized processing title.
 */
package identification.results

import com.gallaza.gallazaSdk.R
import identification.results2.ManualResultsViewModel

internal class ResultsStateFactory(private val fragment: ResultsScreenFragment) : Function0<ManualResultsViewModel> {
    override fun invoke(): ManualResultsViewModel {
        val mainViewModel = fragment.gallazaMainViewModel

        // identificationResultSource must be non-null at call time, or the !! below throws
        // NullPointerException.
        return ManualResultsViewModel(
            checkingManualIdentificationResultsUseCase = mainViewModel.identificationResultSource!!,
            rxJavaUtils = mainViewModel.diProvider.dispatchers(),
            timeTitle = fragment.getString(R.string.gallaza_ManualReviewingIdentificationResultsProcessing)
        )
    }
}
