package com.gallaza.gallazaSdk.liveness.idcheck.data.models

import androidx.annotation.Keep

/** The server's answer to an ID-scan verification: the blob the liveness SDK goes on with. */
@Keep
data class IdCheckResponseBody(
    val success: Boolean? = null,
    val wasProcessed: Boolean? = null,
    val scanResultBlob: String? = null,
    val errorMessage: String? = null,
)
