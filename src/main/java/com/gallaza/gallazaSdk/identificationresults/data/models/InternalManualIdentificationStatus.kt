package com.gallaza.gallazaSdk.identificationresults.data.models

/** Where the manual review of an identification stands. */
enum class InternalManualIdentificationStatus {
    INACTIVE,
    WAITING,
    APPROVED,
    FAILED,
    SUSPECTED
}
