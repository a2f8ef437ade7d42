/*
 * Unknown error kind, identified only by its credentials type string.
 */
package app.dom.error

class UnknownError : DomErrorType("androidx.credentials.TYPE_UNKNOWN_ERROR")
