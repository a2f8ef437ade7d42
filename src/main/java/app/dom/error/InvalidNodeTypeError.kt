/*
 * Invalid node type error kind, identified by its credentials type string.
 */
package app.dom.error

class InvalidNodeTypeError : DomErrorType("androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR")
