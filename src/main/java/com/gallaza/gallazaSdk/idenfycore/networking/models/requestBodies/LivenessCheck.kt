/*
 * Moshi-mapped liveness submission: tokens, face scan, audit-trail strings, a low-quality audit
 * image, an attempt count and an external reference id, all nullable.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class LivenessCheck(@field:Json(name = "authToken") var authToken: String? = null,
                    @field:Json(name = "sessionToken") var sessionToken: String? = null,
                    @field:Json(name = "faceScan") var faceScan: String? = null,
                    @field:Json(name = "auditTrail") var auditTrail: Array<String>? = null,
                    @field:Json(name = "lowQualityAuditTrailImage") var lowQualityAuditTrailImage: String? = null,
                    @field:Json(name = "attempt") var attempt: Int? = null,
                    @field:Json(name = "externalDatabaseRefID") var externalDatabaseRefID: String? = null) {

    /**
     * Prints only authToken, sessionToken and faceScan, the last under the label faceMap; the
     * audit trail and later fields are left out.
     */
    override fun toString(): String {
        return "LivenessCheck{" +
                "authToken='" + authToken + "'" + "sessionToken='" + sessionToken + "', faceMap='" + faceScan + '\'' +
                '}'
    }
}
