/*
 * Dispatches a click by eventType, casting the untyped target to what each branch expects: 0
 * invokes it as a function, 1 logs a continue event and runs the result view model's callbacks,
 * and any other value calls onNavigateBack.
 */
package app.ui.actions

import android.view.View
import app.providerlogin.ProviderSelectionFragment
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import identification.results.ManualFailedFragment
import identification.results.ManualResultsFragment

class ClickHandler(
    val target: Any,
    val eventType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A target that doesn't match its branch's cast throws ClassCastException on click.
        when (eventType) {
            0 -> (target as () -> Unit)()
            1 -> {
                val fragment: ManualResultsFragment = target as ManualFailedFragment
                fragment.gallazaMainViewModel.loggingHandler.logEvent(
                    GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
                    " - continue, ManualFailed"
                )
                fragment.resultViewModel.handleCallbacks()
            }
            else -> (target as ProviderSelectionFragment).onNavigateBack()
        }
    }
}
