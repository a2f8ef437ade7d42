package app.visibility

import sg.i0
import sg.j0_2

object ProtectedAndPackageVisibility :
    j0_2("protected_and_package", true) {
    /**
     * Unlike the package case, i0.b_2 yields null; self uses ==, the rest use identity.
     */
    override fun a(visibility: j0_2): Int? = if (this == visibility) 0
    else if (visibility === i0.b_2) null
    else if (visibility === i0.e_2) 1
    else if (visibility === i0.f_2) 1
    else -1

    override fun d(): j0_2 = i0.g_2

    override fun b(): String = "protected/*protected and package*/"
}
