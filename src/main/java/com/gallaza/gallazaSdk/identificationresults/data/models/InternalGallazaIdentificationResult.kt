package com.gallaza.gallazaSdk.identificationresults.data.models

import android.os.Parcelable
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.SuspectedIdentificationStatus
import kotlinx.parcelize.Parcelize

/** The identification's result as the SDK keeps it: automatic, manual and suspected statuses. */
@Parcelize
data class InternalGallazaIdentificationResult(
    val autoIdentificationStatus: AutoIdentificationStatus,
    val manualIdentificationStatus: InternalManualIdentificationStatus,
    val suspectedIdentificationStatus: SuspectedIdentificationStatus,
) : Parcelable
