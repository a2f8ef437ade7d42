/*
 * Invalid character error kind, identified by its credentials type string.
 */
package app.dom.error

class InvalidCharacterError : DomErrorType("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR")
