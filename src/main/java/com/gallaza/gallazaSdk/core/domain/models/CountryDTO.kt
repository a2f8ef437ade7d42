package com.gallaza.gallazaSdk.core.domain.models

import androidx.annotation.Keep
import zb.k_2

@Keep
class CountryDTO(
    @field:k_2(name = "code") var code: String? = null
)
