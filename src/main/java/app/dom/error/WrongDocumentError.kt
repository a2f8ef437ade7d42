/*
 * Wrong document error kind, identified by its credentials type string.
 */
package app.dom.error

class WrongDocumentError : DomErrorType("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR")
