package app.visibility

import sg.i0
import sg.j0_2

/**
 * This object does not override a, so comparison comes from j0_2 itself.
 */
object ProtectedStaticVisibility : j0_2("protected_static", true) {

    override fun d(): j0_2 = i0.g_2

    override fun b(): String = "protected/*protected static*/"
}
