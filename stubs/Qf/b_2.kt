// Stands in for the result collection that resolve.java's member providers add fields to
// (Qf.b_2, a compiler-made name, not found under that name in the served kotlin-reflect or the
// Kotlin standard library). Only what resolve/java uses: the type itself.
package Qf

interface b_2<T>
