// Stands in for the class descriptor that resolve.java's member providers make constructors for
// (Dg.c_2, a compiler-made name inside the Kotlin type system, not found under that name in the
// served kotlin-reflect). Only what resolve/java uses: the type itself.
package Dg

interface c_2
