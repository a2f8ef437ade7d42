/*
 * Constraint error kind, identified only by its credentials type string.
 */
package app.dom.error

class ConstraintError : DomErrorType("androidx.credentials.TYPE_CONSTRAINT_ERROR")
