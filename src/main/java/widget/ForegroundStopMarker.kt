/*
 * Member-less ForegroundMarker; distinguished from siblings only by its class.
 */
package widget

class ForegroundStopMarker : ForegroundMarker
