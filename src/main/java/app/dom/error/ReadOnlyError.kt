/*
 * Read-only error kind, identified only by its credentials type string.
 */
package app.dom.error

class ReadOnlyError : DomErrorType("androidx.credentials.TYPE_READ_ONLY_ERROR")
