/*
 * Version error kind, identified only by its credentials type string.
 */
package app.dom.error

class VersionError : DomErrorType("androidx.credentials.TYPE_VERSION_ERROR")
