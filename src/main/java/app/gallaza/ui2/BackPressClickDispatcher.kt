/*
 * Routes one click listener to one of five actions chosen by `kind`, casting `target` to the type
 * that action needs. Kind 0 and kind 1 both lead backwards, kind 2 opens a colour picker, and kind
 * 3 logs and then runs the result callbacks. Any other value closes the captcha screen. The caller
 * must pair each `kind` with a matching `target`, or the cast throws ClassCastException at click
 * time rather than at construction.
 */
package app.gallaza.ui2

import android.view.View
import app.country2.CountrySelectionFragment
import app.providerlogin.MfaCaptchaFragment
import app.questionnaire.ui.QuestionnaireAdapter
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import identification.results.ManualApprovedFragment
import events.Event

class BackPressClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 0 to 3 are matched explicitly, so negative or larger values all fall to the captcha
        // branch.
        when (kind) {
            0 -> {
                val activity = target as GallazaMainActivity
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                val fragment = target as CountrySelectionFragment
                fragment.gallazaMainViewModel.loggingHandler.logEvent(
                    GallazaLoggingTypeEnum.COUNTRYSELECTION.tag,
                    "onBackPressed",
                )
                // Provider selection is checked before the questionnaire, so it wins when both
                // flags are true. A null session or partnerInfo makes both checks false and ends
                // in the system back press.
                if (fragment.gallazaMainViewModel.session?.partnerInfo?.providerSelectionRequired == true) {
                    fragment.gallazaMainViewModel.navigateToProviderSelection().value = Event(true)
                } else if (fragment.gallazaMainViewModel.session?.partnerInfo?.isQuestionnaireRequired == true) {
                    fragment.gallazaMainViewModel.navigateToQuestionnaire().value = Event(true)
                } else {
                    (fragment.activity as GallazaMainActivity).onBackPressedDispatcher.onBackPressed()
                }
            }

            2 -> {
                val holder = target as QuestionnaireAdapter.ColorViewHolder
                holder.openColorPicker()
            }

            3 -> {
                val fragment = target as ManualApprovedFragment
                fragment.gallazaMainViewModel.loggingHandler.logEvent(
                    GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
                    " - continue, ManualApproved",
                )
                // Logging runs first, so the event is recorded even if the callbacks fail.
                fragment.resultViewModel.handleCallbacks()
            }

            else -> {
                val fragment = target as MfaCaptchaFragment
                fragment.closeCaptchaScreen()
            }
        }
    }
}
