/*
 * Data error kind, identified only by its credentials type string.
 */
package app.dom.error

class DataError : DomErrorType("androidx.credentials.TYPE_DATA_ERROR")
