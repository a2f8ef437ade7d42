/*
 * Three NFC-related flow options: NFC_READING, TRUSTED_SERVICE and NFC_OFF.
 */
package com.gallaza.gallazaSdk.navigation.domain.models

enum class NFCOptionalFlowType {
    NFC_READING, TRUSTED_SERVICE, NFC_OFF
}
