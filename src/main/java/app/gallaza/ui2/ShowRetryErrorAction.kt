/*
 * Closes the owner's third dialog if there is one, then shows the retry login-error message.
 */
package app.gallaza.ui2

import android.view.View
import com.gallaza.gallazaSdk.R

internal class ShowRetryErrorAction(
    internal val owner: MainActivity2,
) : (View) -> Unit {
    override fun invoke(view: View) {
        MainActivity2.getThirdDialog(owner)?.dismiss()
        owner.showMessage(owner.getString(R.string.gallaza_login_error_retry))
    }
}
