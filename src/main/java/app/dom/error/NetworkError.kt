/*
 * Network error kind, identified only by its credentials type string.
 */
package app.dom.error

class NetworkError : DomErrorType("androidx.credentials.TYPE_NETWORK_ERROR")
