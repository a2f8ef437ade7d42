/*
 * Abort error kind, identified only by its credentials type string.
 */
package app.dom.error

class AbortError : DomErrorType("androidx.credentials.TYPE_ABORT_ERROR")
