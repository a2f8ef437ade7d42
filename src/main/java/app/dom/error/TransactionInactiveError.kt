/*
 * Transaction inactive error kind, identified by its credentials type string.
 */
package app.dom.error

class TransactionInactiveError : DomErrorType("androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR")
