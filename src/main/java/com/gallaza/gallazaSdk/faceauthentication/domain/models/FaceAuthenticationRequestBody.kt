package com.gallaza.gallazaSdk.faceauthentication.domain.models

import androidx.annotation.Keep
import json.JsonField

/**
 * Each property serializes under its JsonField name, so renaming the Kotlin property keeps the
 * JSON key.
 */
@Keep
class FaceAuthenticationRequestBody(
    @JsonField(name = "token")
    var token: String? = null,
    @JsonField(name = "sessionToken")
    var sessionToken: String? = null,
    @JsonField(name = "faceScan")
    var faceScan: String? = null,
    @JsonField(name = "auditTrail")
    var auditTrail: Array<String>? = null,
    @JsonField(name = "lowQualityAuditTrailImage")
    var lowQualityAuditTrailImage: String? = null
)
