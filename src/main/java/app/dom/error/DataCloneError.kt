/*
 * Data clone error kind, identified only by its credentials type string.
 */
package app.dom.error

class DataCloneError : DomErrorType("androidx.credentials.TYPE_DATA_CLONE_ERROR")
