/*
 * In-use attribute error kind, identified by its credentials type string.
 */
package app.dom.error

class InUseAttributeError : DomErrorType("androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR")
