/*
 * Sealed, so every ActionListener implementation must share this module and package.
 */
package widget

import X1.a_2

sealed interface ActionListener : a_2 {
    fun perform()
}
