/*
 * Hierarchy request error kind, identified by its credentials type string.
 */
package app.dom.error

class HierarchyRequestError : DomErrorType("androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR")
