package com.gallaza.gallazaSdk.liveness.data.models

import com.jalvolia.sdk.JalvoLiaSessionStatus

/**
 * A liveness failure: a JalvoLia session status that ended the session, or any other error.
 */
sealed class JalvoLiaError {
    data class JalvoLiaStatus(val status: JalvoLiaSessionStatus) : JalvoLiaError()

    data class GeneralError(val throwable: Throwable) : JalvoLiaError()
}
