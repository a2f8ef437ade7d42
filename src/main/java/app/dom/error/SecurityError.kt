/*
 * Security error kind, identified only by its credentials type string.
 */
package app.dom.error

class SecurityError : DomErrorType("androidx.credentials.TYPE_SECURITY_ERROR")
