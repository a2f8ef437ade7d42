package com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies

import zb.JsonField

/**
 * Both arguments are required but may be null; neither has a default.
 */
class DocumentTypeRequest(@field:JsonField(name = "authToken") var authToken: String?,
                          @field:JsonField(name = "documentType") var documentType: String?)
