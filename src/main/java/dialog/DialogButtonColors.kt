@file:JvmName("DialogButtonColors")

package dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.lifecycle.ContextColors
import enrollment.EnrollmentCallback

/**
 * Buttons exist only once the dialog is shown; before that getButton returns null and these calls
 * throw.
 */
fun AlertDialog.applyButtonColors(context: EnrollmentCallback) {
    getButton(DialogInterface.BUTTON_NEGATIVE)
        .setTextColor(ContextColors.getColor(context, 2131099867))
    getButton(DialogInterface.BUTTON_POSITIVE)
        .setTextColor(ContextColors.getColor(context, 2131099868))
}
