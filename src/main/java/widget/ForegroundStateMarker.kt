/*
 * Stateless ForegroundMarker with no members; equals stays instance identity.
 */
package widget

class ForegroundStateMarker : ForegroundMarker
