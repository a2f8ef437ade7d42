package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import androidx.annotation.Keep
import zb.JsonField

@Keep
class LivenessCheck(@field:JsonField(name = "authToken") var authToken: String? = null,
                    @field:JsonField(name = "sessionToken") var sessionToken: String? = null,
                    @field:JsonField(name = "faceScan") var faceScan: String? = null,
                    @field:JsonField(name = "auditTrail") var auditTrail: Array<String>? = null,
                    @field:JsonField(name = "lowQualityAuditTrailImage") var lowQualityAuditTrailImage: String? = null,
                    @field:JsonField(name = "attempt") var attempt: Int? = null,
                    @field:JsonField(name = "externalDatabaseRefID") var externalDatabaseRefID: String? = null) {

    /**
     * Only authToken, sessionToken and faceScan are printed; auditTrail,
     * lowQualityAuditTrailImage, attempt and externalDatabaseRefID are left out. faceScan appears
     * under the label faceMap.
     */
    override fun toString(): String {
        return "LivenessCheck{" +
                "authToken='" + authToken + "'" + "sessionToken='" + sessionToken + "', faceMap='" + faceScan + '\'' +
                '}'
    }
}
