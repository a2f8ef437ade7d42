/*
 * Not allowed error kind, identified by its credentials type string.
 */
package app.dom.error

class NotAllowedError : DomErrorType("androidx.credentials.TYPE_NOT_ALLOWED_ERROR")
