package com.gallaza.gallazaSdk.api.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The results screens' options; a host passes one through the UI builder. */
@Parcelize
class GallazaIdentificationResultsUISettingsV2 : Parcelable
