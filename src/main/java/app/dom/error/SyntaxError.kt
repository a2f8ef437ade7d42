/*
 * Syntax error kind, identified only by its credentials type string.
 */
package app.dom.error

class SyntaxError : DomErrorType("androidx.credentials.TYPE_SYNTAX_ERROR")
