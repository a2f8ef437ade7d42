/*
 * Invalid modification error kind, identified by its credentials type string.
 */
package app.dom.error

class InvalidModificationError : DomErrorType("androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR")
