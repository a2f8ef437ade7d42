/*
 * Closes the owner's first dialog if there is one, then shows the default login-error message.
 */
package app.gallaza.ui2

import android.view.View
import com.gallaza.gallazaSdk.R

internal class ShowLoginErrorAction(
    internal val owner: MainActivity2,
) : (View) -> Unit {
    override fun invoke(view: View) {
        MainActivity2.getFirstDialog(owner)?.dismiss()
        owner.showMessage(owner.getString(R.string.gallaza_login_error_default))
    }
}
