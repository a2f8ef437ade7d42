/*
 * Observer callback for confirmationViewModel.documentData. For each non-null model it passes the
 * image, step count, description and step list to ConfirmationFragment in that order, and it
 * ignores nulls.
 */
package app.onboarding

import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentDataUIViewModel
import kotlin.jvm.internal.Lambda

internal class ModelUpdateHandler(private val fragment: ConfirmationFragment) : Lambda<Unit>(1),
    Function1<ConfirmationDocumentDataUIViewModel?, Unit> {
    override fun invoke(model: ConfirmationDocumentDataUIViewModel?) {
        model?.let {
            fragment.setDocumentImage(it.documentImageRes)
            fragment.setStepCount(it.stepListRes.size)
            fragment.setDescription(it.stepTitleRes)
            fragment.setupSteps(it.stepListRes)
        }
        return
    }
}
