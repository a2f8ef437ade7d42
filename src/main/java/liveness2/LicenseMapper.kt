/*
 * Converts a liveness license DTO into a LicenseResponse, replacing each null field with an empty
 * string.
 */
package liveness2

import licensing.LicenseResponse
import com.gallaza.gallazaSdk.liveness.data.models.LivelinessLicenseDTO

fun LivelinessLicenseDTO.toLicense() = LicenseResponse(expiryDate.orEmpty(), key.orEmpty(), appId.orEmpty())
