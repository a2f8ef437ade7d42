/*
 * Stateless ForegroundMarker; instances differ only by identity, as equals isn't overridden.
 */
package widget

class ForegroundStartMarker : ForegroundMarker
