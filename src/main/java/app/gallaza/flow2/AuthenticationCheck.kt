package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

/** Looks at the shown fragments to see whether an authentication result is waiting to be handled. */
fun interface AuthenticationCheck {

    fun checkAuthentication(supportFragmentManager: FragmentManager)
}
