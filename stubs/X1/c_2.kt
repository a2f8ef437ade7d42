// Stands in for the parameter map of the widget package (X1.c_2, a compiler-made name) with its
// typed key (c_2.a_2); no served library holds it. Only what widget/* uses.
package X1

abstract class c_2 {
    class a_2<T>(val name: String)
}
