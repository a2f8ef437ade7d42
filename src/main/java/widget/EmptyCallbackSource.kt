/*
 * Implements g_2 with null parameters and an a that does nothing.
 */
package widget

import X1.c_2
import X1.g_2

class EmptyCallbackSource : g_2 {
    override val parameters: c_2?
        get() = null

    override fun a() {}
}
