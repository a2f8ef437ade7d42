package com.gallaza.gallazaSdk.api.models

import android.os.Parcelable
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import kotlinx.parcelize.Parcelize

/**
 * Represents the visibility of the document camera frame.
 */
sealed class DocumentCameraFrameVisibility : Parcelable {
    /**
     * Indicates that the document camera frame is hidden for all countries and document types.
     */
    @Parcelize
    data object HiddenForAllCountriesAndDocumentTypes : DocumentCameraFrameVisibility()
    /**
     * Indicates that the document camera frame is hidden for specific countries and document types.
     * @property countryDocumentMap A map where the key is the country and the value is a list of document types.
     */
    @Parcelize
    data class HiddenForSpecificCountriesAndDocumentTypes(val countryDocumentMap: Map<String, List<DocumentTypeEnum>>) : DocumentCameraFrameVisibility()
}
