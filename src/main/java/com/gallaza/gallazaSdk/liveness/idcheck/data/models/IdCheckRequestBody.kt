package com.gallaza.gallazaSdk.liveness.idcheck.data.models

import androidx.annotation.Keep

/** The liveliness/verify-id body: one ID scan of a liveness session, matched to its enrollment. */
@Keep
class IdCheckRequestBody(
    val authToken: String?,
    val idScan: String?,
    val idScanFrontImage: String?,
    val idScanBackImage: String?,
    val externalDatabaseRefID: String?,
)
