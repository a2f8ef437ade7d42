package com.gallaza.gallazaSdk.CoreSdkInitialization

/**
 * Types of identification status
 */
enum class GallazaIdentificationStatus(
/**
 * Get the name of the enum value
 *
 * @return status of the enum
 */
    val status: String
) {
    /**
     * Each status string matches its constant's name.
     */
    SUSPECTED("SUSPECTED"), DENIED("DENIED"), APPROVED("APPROVED"), REVIEWING("REVIEWING"), UNVERIFIED(
        "UNVERIFIED"
    )
}
