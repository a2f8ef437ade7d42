package com.gallaza.gallazaSdk.liveness.idcheck.data.models

import androidx.annotation.Keep

/** The liveliness/enrollment body: the scan of one liveness session, under its session token. */
@Keep
class LivenessEnrollmentModel(
    val authToken: String?,
    val sessionToken: String?,
    val faceScan: String?,
    val auditTrail: Array<String>?,
    val lowQualityAuditTrailImage: String?,
    val externalDatabaseRefID: String?,
)
