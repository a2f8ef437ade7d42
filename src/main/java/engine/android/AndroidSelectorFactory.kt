/*
 * Chooses what b() returns from the Android SDK level, read once by reflection: an unknown level
 * or 34 and above yields ig.a_2, and any lower level yields hg.b_2.
 */
package engine.android

class AndroidSelectorFactory : Yf.a_2() {

    private object SdkProvider {
        val intValue: Int? = run {
            val sdkInt = try {
                val buildVersionClass = Class.forName("android.os.Build\$VERSION")
                val field = buildVersionClass.getField("SDK_INT")
                field.get(null) as? Int
            } catch (_: Throwable) {
                null
            }
            // A missing field, a failed lookup, a non-Int or a non-positive value all become null,
            // which b() treats like 34 and up.
            sdkInt?.takeIf { it > 0 }
        }
    }

    override fun b(): hg.c_2 =
        if (SdkProvider.intValue == null || SdkProvider.intValue >= 34) {
            ig.a_2()
        } else {
            hg.b_2()
        }
}
