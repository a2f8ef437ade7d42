/*
 * A one-argument function whose action depends on i, where each branch casts both target and value
 * to the types it expects: 0 places a Placeable at the origin, 1 passes a ConversationViewModel to
 * ConversationScreenKt.a, 2 passes a callback to FileActionSheetKt.a, and any other i passes a
 * CreateTicketViewModel to CreateTicketViewModel.d, each together with the value.
 */
package imagepainter

import androidx.compose.ui.layout.Placeable
import io.intercom.android.sdk.m5.conversation.ConversationViewModel
import io.intercom.android.sdk.m5.conversation.states.PendingMessage
import io.intercom.android.sdk.m5.conversation.ui.ConversationScreenKt
import io.intercom.android.sdk.survey.ui.questiontype.files.FileActionSheetKt
import io.intercom.android.sdk.tickets.create.model.CreateTicketViewModel
import io.intercom.android.sdk.ui.preview.data.IntercomPreviewFile

class ScreenActionFunction(
    val target: Any,
    val i: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (i) {
            0 -> {
                val placeable = target as Placeable
                (value as Placeable.PlacementScope).run { placeable.placeRelative(0, 0) }
                Unit
            }
            1 -> {
                val receiver = target as ConversationViewModel
                ConversationScreenKt.a(receiver, value as PendingMessage.FailedImageUploadData)
            }
            2 -> {
                val onAction = target as Function0<*>
                FileActionSheetKt.a(onAction, value as IntercomPreviewFile)
            }
            else -> {
                val receiver = target as CreateTicketViewModel
                CreateTicketViewModel.d(receiver, value as CreateTicketViewModel.CreateTicketFormUiState.Content)
            }
        }
    }
}
