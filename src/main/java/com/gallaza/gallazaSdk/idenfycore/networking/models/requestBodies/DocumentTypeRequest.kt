/*
 * Request body sending the chosen document type with the auth token; both nullable, both must be
 * passed.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import com.squareup.moshi.Json

class DocumentTypeRequest(@field:Json(name = "authToken") var authToken: String?,
                          @field:Json(name = "documentType") var documentType: String?)
