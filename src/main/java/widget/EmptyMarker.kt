/*
 * Implements a_2 with no members; equality is by instance identity.
 */
package widget

import X1.a_2

class EmptyMarker : a_2
