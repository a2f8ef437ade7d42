/*
 * Opens a fixed documentation page in whichever app handles ACTION_VIEW for that URI, as a view
 * click handler.
 */
package app.gallaza.ui2

import android.content.Intent
import android.net.Uri
import android.view.View

internal class OpenDocumentationAction(
    internal val owner: MainActivity2,
) : (View) -> Unit {
    override fun invoke(view: View) {
        owner.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/UI/IOSUICustomization#customization-by-providing-supplying-your-own-implementations-of-uiviews-protocol"))
                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) },
        )
    }
}
