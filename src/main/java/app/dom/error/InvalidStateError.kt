/*
 * Invalid state error kind, identified by its credentials type string.
 */
package app.dom.error

class InvalidStateError : DomErrorType("androidx.credentials.TYPE_INVALID_STATE_ERROR")
