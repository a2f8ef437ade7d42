package com.gallaza.gallazaSdk.api.logging

/** A host app's log sink: given each SDK log event with its message and the session's token. */
interface GallazaLoggingHandlerUseCase {

    fun logEvent(event: String, message: String, token: String)
}
