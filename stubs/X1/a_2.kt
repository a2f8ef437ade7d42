// Stands in for the marker interface that the widget package's markers and listeners implement
// (X1.a_2, a compiler-made name); no served library holds it. Only what widget/* uses.
package X1

interface a_2
