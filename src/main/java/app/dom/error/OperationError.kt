/*
 * Operation error kind, identified only by its credentials type string.
 */
package app.dom.error

class OperationError : DomErrorType("androidx.credentials.TYPE_OPERATION_ERROR")
