/*
 * No-modification-allowed error kind, identified by its credentials type string.
 */
package app.dom.error

class NoModificationAllowedError : DomErrorType("androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR")
