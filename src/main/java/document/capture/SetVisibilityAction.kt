package document.capture

import android.view.View
import functions.LambdaBase

internal class SetVisibilityAction(private val fragment: SydeVioFragment2) : LambdaBase<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(visible: Boolean?) {
        // Null leaves visibility unchanged. False uses INVISIBLE, which keeps the layout space.
        visible?.let { fragment.documentImageView.visibility = if (it) View.VISIBLE else View.INVISIBLE }
    }
}
