/*
 * Encoding error kind, identified only by its credentials type string.
 */
package app.dom.error

class EncodingError : DomErrorType("androidx.credentials.TYPE_ENCODING_ERROR")
