/*
 * Abstract base keeping the type string each subclass hands its constructor.
 */
package app.dom.error

abstract class DomErrorType(val type: String)
