package com.gallaza.gallazaSdk.providerselection.domain.models

import androidx.annotation.StringRes

/**
 * Why a provider login failed, with the dialog's title and description. Only the first kind lets
 * the user try the login again.
 */
sealed class ProviderLoginError(@StringRes val title: Int, @StringRes val description: Int) {
    class LoginFailCanRetry(@StringRes title: Int, @StringRes description: Int) : ProviderLoginError(title, description)

    class LoginFailCannotRetry(@StringRes title: Int, @StringRes description: Int) : ProviderLoginError(title, description)
}
