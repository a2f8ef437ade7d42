package app.visibility

import sg.i0
import sg.j0_2

object PackageVisibility : j0_2("package", false) {
    /**
     * This gives 0 for itself, 1 for i0.e_2 or i0.f_2, and -1 otherwise; it never returns null.
     */
    override fun a(visibility: j0_2): Int? = if (this === visibility) 0
    else if (visibility === i0.e_2) 1
    else if (visibility === i0.f_2) 1
    else -1

    override fun d(): j0_2 = i0.g_2

    override fun b(): String = "public/*package*/"
}
