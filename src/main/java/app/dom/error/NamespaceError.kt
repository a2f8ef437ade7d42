/*
 * Namespace error kind, identified only by its credentials type string.
 */
package app.dom.error

class NamespaceError : DomErrorType("androidx.credentials.TYPE_NAMESPACE_ERROR")
