// Stand-in for a compiler-made name inside outside code (an annotation that app/device2's readers
// carry); no served package holds it under this name.
package Of

annotation class e_2
