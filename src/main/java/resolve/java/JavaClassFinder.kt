/*
 * Resolves a Java class to an sg.e_2. When m() gives an outer class, it recurses outward and looks
 * the name up in the outer class's scope. Otherwise it uses the first fragment
 * packageFragmentProvider returns for c(). A null c() or a failed lookup yields null.
 */
package resolve.java

class JavaClassFinder(val packageFragmentProvider: Eg.g_2) {

    init {
        // Initializes the default resolver cache
        Cg.i.a
    }

    fun findClass(javaClass: Ig.g_2): sg.e_2? {
        val fqName = javaClass.c()
        if (fqName != null) {
            javaClass.I()
            Ig.B_2.c
        }

        val outerClass = javaClass.m()
        if (outerClass != null) {
            return findClass(outerClass)
                ?.N()
                ?.getContributedClassifier(javaClass.name, Ag.c_2.FROM_JAVA_LOADER) as? sg.e_2
        }
        return fqName?.run {
            packageFragmentProvider.a(e()).firstOrNull() as Fg.n_2?
        }?.H0(javaClass)
    }
}
