package com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult

import androidx.annotation.Keep

/** Per step, true when the step passed and false when it is to be taken again. */
@Keep
class RetakeSteps(
    val urjanet: Boolean? = null,
    val front: Boolean? = null,
    val back: Boolean? = null,
    val face: Boolean? = null,
)
