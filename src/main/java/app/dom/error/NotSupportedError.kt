/*
 * Not supported error kind, identified by its credentials type string.
 */
package app.dom.error

class NotSupportedError : DomErrorType("androidx.credentials.TYPE_NOT_SUPPORTED_ERROR")
