/*
 * Flips the password field of a ProviderLoginFragment between plain and masked text on each click,
 * keeping the fragment's passwordShown flag and the button icon in step. The flag is read first,
 * so it must match the field's current transformation; when it starts as false, the first click
 * reveals the password.
 */
package app.providerlogin

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.gallaza.gallazaSdk.R

internal class ProviderPasswordVisibilityToggle(
    private val fragment: ProviderLoginFragment,
) : Function1<View, Unit> {
    override operator fun invoke(view: View) {
        if (!fragment.passwordShown) {
            fragment.passwordVisibilityButton.setImageResource(R.drawable.provider_visibility_active)
            fragment.passwordShown = true
            fragment.passwordEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            fragment.passwordVisibilityButton.setImageResource(R.drawable.provider_visibility_default)
            fragment.passwordShown = false
            fragment.passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }
}
