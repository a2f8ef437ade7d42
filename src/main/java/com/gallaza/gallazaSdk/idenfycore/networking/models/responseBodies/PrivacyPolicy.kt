package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** The partner's privacy policy (HTML) in each of the SDK's languages; a missing one is null. */
@Keep
@Parcelize
data class PrivacyPolicy(
    val en: String? = null,
    val lt: String? = null,
    val bg: String? = null,
    val pl: String? = null,
    val ru: String? = null,
    val ro: String? = null,
    val lv: String? = null,
    val fr: String? = null,
    val it: String? = null,
    val de: String? = null,
    val es: String? = null,
    val sv: String? = null,
    val et: String? = null,
    val cs: String? = null,
    val nl: String? = null,
    val uk: String? = null,
    val pt: String? = null,
    val vi: String? = null,
    val sk: String? = null,
    val id: String? = null,
    val hi: String? = null,
    val th: String? = null,
    val hu: String? = null,
    val da: String? = null,
    val el: String? = null,
    val hr: String? = null,
    val no: String? = null,
    val sr: String? = null,
    val fi: String? = null,
    val tr: String? = null,
    val zh: String? = null,
) : Parcelable
