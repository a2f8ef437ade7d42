package com.gallaza.gallazaSdk.SdkResponseModels

import android.os.Parcelable
import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse
import kotlinx.parcelize.Parcelize

/**
 * An error the SDK shows: the server's identifier and message, whether the flow ends without
 * waiting for a result, and after how long (milliseconds; 0 when not given).
 */
@Parcelize
data class GallazaError(
    val gallazaErrorResponse: GallazaErrorResponse,
    val terminateWithoutWaitingResult: Boolean = false,
    val seconds: Int = 0,
) : Parcelable
