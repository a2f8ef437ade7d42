/*
 * Quota exceeded error kind, identified by its credentials type string.
 */
package app.dom.error

class QuotaExceededError : DomErrorType("androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR")
