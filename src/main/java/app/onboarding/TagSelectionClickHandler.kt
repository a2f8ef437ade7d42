/*
 * Click callback that selects host.getTag() as the document type, then marks a document as
 * selected on the host's main view model.
 */
package app.onboarding

import android.view.View
import kotlin.jvm.internal.Lambda

internal class TagSelectionClickHandler(private val host: OnBoardingFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        host.gallazaMainViewModel.selectDocumentType(host.getTag())
        host.gallazaMainViewModel.setDocumentSelected(true)
    }
}
