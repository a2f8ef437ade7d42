package com.gallaza.gallazaSdk.features.privacypolicy.domain.models

import androidx.annotation.Keep

@Keep
data class SubmitPrivacyPolicy(
    val language: String,
    val accepted: Boolean,
)
