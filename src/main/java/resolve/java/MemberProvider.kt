package resolve.java

/**
 * Some members return new lists; getFunctions, getSyntheticConstructors, getFields and getClasses
 * append into a caller-supplied result.
 */
interface MemberProvider {

    companion object {
        /**
         * Shared no-op instance: a composite with no providers adds nothing and returns properties
         * unchanged.
         */
        @JvmField
        val empty: CompositeMemberProvider = CompositeMemberProvider(emptyList())
    }

    fun getConstructors(
        appInfo: Eg.h_2,
        thisDescriptor: Dg.c_2
    ): ArrayList<*>

    fun getFunctions(
        appInfo: Eg.h_2,
        thisDescriptor: sg.e_2,
        name: Rg.f_2,
        result: ArrayList<*>
    )

    fun getSyntheticConstructors(
        appInfo: Eg.h_2,
        thisDescriptor: Dg.c_2,
        name: Rg.f_2,
        result: ArrayList<*>
    )

    fun transformProperty(
        appInfo: Eg.h_2,
        thisDescriptor: sg.e_2,
        propertyDescriptor: vg.N_2
    ): vg.N_2

    fun getJavaNestedClasses(
        appInfo: Eg.h_2,
        thisDescriptor: sg.e_2
    ): ArrayList<*>

    fun getProperties(
        appInfo: Eg.h_2,
        thisDescriptor: sg.e_2
    ): ArrayList<*>

    fun getFields(
        appInfo: Eg.h_2,
        thisDescriptor: sg.e_2,
        name: Rg.f_2,
        result: Qf.b_2<*>
    )

    fun getClasses(
        appInfo: Eg.h_2,
        thisDescriptor: sg.e_2,
        result: ArrayList<*>
    )
}
