/*
 * Closes the owner's second dialog if there is one, then shows the no-network login-error message.
 */
package app.gallaza.ui2

import android.view.View
import com.gallaza.gallazaSdk.R

internal class ShowNetworkErrorAction(
    internal val owner: MainActivity2,
) : (View) -> Unit {
    override fun invoke(view: View) {
        MainActivity2.getSecondDialog(owner)?.dismiss()
        owner.showMessage(owner.getString(R.string.gallaza_login_error_no_network))
    }
}
