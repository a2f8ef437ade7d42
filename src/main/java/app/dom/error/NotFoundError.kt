/*
 * Not found error kind, identified by its credentials type string.
 */
package app.dom.error

class NotFoundError : DomErrorType("androidx.credentials.TYPE_NOT_FOUND_ERROR")
