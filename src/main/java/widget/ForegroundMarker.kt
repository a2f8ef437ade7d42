/*
 * Sealed a_2 subtype; implementations must share this module and package.
 */
package widget

import X1.a_2

sealed interface ForegroundMarker : a_2
