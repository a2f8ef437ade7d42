/*
 * Timeout error kind, identified only by its credentials type string.
 */
package app.dom.error

class TimeoutError : DomErrorType("androidx.credentials.TYPE_TIMEOUT_ERROR")
