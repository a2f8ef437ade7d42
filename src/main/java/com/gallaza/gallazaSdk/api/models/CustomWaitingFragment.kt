package com.gallaza.gallazaSdk.api.models

import androidx.fragment.app.Fragment

/**
 * Sealed with a single subclass, so exhaustive when-checks need only FragmentProvided.
 */
sealed class CustomWaitingFragment {
    /**
     * @property fragment Fragment to display while waiting for the result.
     */
    data class FragmentProvided(val fragment: Fragment) : CustomWaitingFragment()
}
