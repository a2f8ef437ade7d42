package com.gallaza.gallazaSdk.nfcreading.domain.models

import androidx.annotation.Keep

/** The data groups read from the document's chip, sent to nfc/process. */
@Keep
class NFCDataModel(
    val token: String?,
    val dg1: String?,
    val dg2: String?,
    val dg11: String?,
    val dg12: String?,
    val dg14: String?,
    val dg15: String?,
    val com: String?,
    val sod: String?,
)
