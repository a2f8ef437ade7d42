/*
 * Opt-out error kind, identified only by its credentials type string.
 */
package app.dom.error

class OptOutError : DomErrorType("androidx.credentials.TYPE_OPT_OUT_ERROR")
