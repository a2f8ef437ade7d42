/*
 * Dialog button handler that ends the flow: once identification has started it posts a one-shot
 * closeAppEvent, and otherwise, including when there is no session, it calls closeSdk.
 */
package app.gallaza.flow2

import android.content.DialogInterface
import events.Event

class CloseAppConfirmListener(
    private val controller: RegularFlowAction
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        val session = controller.gallazaMainViewModel.session
        if (session?.isIdentificationStarted == true) controller.gallazaMainViewModel.closeAppEvent.value =
            Event(true)
        else controller.gallazaMainViewModel.closeSdk()
    }
}
