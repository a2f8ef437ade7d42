// Stands in for the callback source of the widget package (X1.g_2, a compiler-made name); no
// served library holds it. Only what widget/* uses.
package X1

interface g_2 {
    val parameters: c_2?

    fun a()
}
