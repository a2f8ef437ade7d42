/*
 * Adds an AlertDialog extension that recolours its negative and positive buttons with two colour
 * resources resolved against the given activity.
 */
@file:JvmName("DialogButtonColors")

package dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity

fun AlertDialog.applyButtonColors(context: AppCompatActivity) {
    // getButton has no buttons to return until the dialog has been shown, so call this after
    // show().
    getButton(DialogInterface.BUTTON_NEGATIVE)
        .setTextColor(ContextCompat.getColor(context, 2131099867))
    getButton(DialogInterface.BUTTON_POSITIVE)
        .setTextColor(ContextCompat.getColor(context, 2131099868))
}
