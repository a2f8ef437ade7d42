/*
 * Not readable error kind, identified by its credentials type string.
 */
package app.dom.error

class NotReadableError : DomErrorType("androidx.credentials.TYPE_NOT_READABLE_ERROR")
