package com.gallaza.gallazaSdk.providerselection.domain.models

import androidx.annotation.Keep

/** The get-urjanet-status answer; nothing reads its content yet. */
@Keep
class UrjanetStatusResponse
