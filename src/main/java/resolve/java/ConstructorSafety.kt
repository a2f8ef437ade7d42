/*
 * Decides whether a constructor descriptor counts as unsafe. It must be an sg.d_2 whose visibility
 * fails sg.r_2.g, both checks on delivery.metrics.W() must be false, and at least one parameter
 * type must be prohibited.
 */
package resolve.java

object ConstructorSafety {

    // Checks the type's classifier and, for type aliases, the expanded type
    private fun ih.L_2.isProhibited(): Boolean {
        val name = H0().k()
        return (name != null
            && ((Ug.l_2.b(name) && Ug.l_2.e(name) && Yg.c_2.g(name as sg.e_2) != pg.o_2.h)
                || Ug.l_2.g(this)))
            || (name as? sg.c0_2)?.let { nh.a_2.i(it).isProhibited() } == true
    }

    @JvmStatic
    fun isUnsafeConstructor(descriptor: sg.b_2) =
        (descriptor as? sg.d_2)?.let { cd ->
            !sg.r_2.g(cd.visibility)
                && !Ug.l_2.e(delivery.metrics.W())
                && !Ug.j.B(delivery.metrics.W())
                && cd.e().any { it.type.isProhibited() }
        } == true
}
