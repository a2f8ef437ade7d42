/*
 * A shared no-argument factory that returns a fresh DocumentAnalyzationStore on every invoke;
 * keeping a single store is left to the caller.
 */
package app.di

import analyzation.DocumentAnalyzationStore

internal class DocumentAnalyzationStoreFactory : Function0<Any> {
    override fun invoke(): Any {
        return DocumentAnalyzationStore()
    }

    companion object {
        val instance: DocumentAnalyzationStoreFactory = DocumentAnalyzationStoreFactory()
    }
}
