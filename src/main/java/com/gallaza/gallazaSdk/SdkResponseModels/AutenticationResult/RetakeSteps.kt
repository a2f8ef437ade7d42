package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which steps the server accepted: a false flag means that step must be taken again. */
@Parcelize
data class RetakeSteps(
    val urjanet: Boolean? = null,
    val front: Boolean? = null,
    val back: Boolean? = null,
    val face: Boolean? = null,
) : Parcelable
