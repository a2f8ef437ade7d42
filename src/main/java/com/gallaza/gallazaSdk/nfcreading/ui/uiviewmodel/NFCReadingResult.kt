/*
 * Six outcomes of an NFC chip reading: only the success carries state, and the five failure kinds
 * are singleton objects.
 */
package com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel

/** How a chip reading ended; a success carries the data groups read. */
sealed class NFCReadingResult {
    /**
     * Every data group, COM and SOD included, is a nullable String, so a success may still lack
     * any of them.
     */
    class NFCReadingSucceeded(
        val dg1: String?,
        val dg2: String?,
        val dg11: String?,
        val dg12: String?,
        val dg14: String?,
        val dg15: String?,
        val com: String?,
        val sod: String?,
    ) : NFCReadingResult()

    object NFCReadingFailed : NFCReadingResult()

    object NFCReadingTimeOut : NFCReadingResult()

    object NFCReadingNotImplemented : NFCReadingResult()

    object NFCReadingMissMatch : NFCReadingResult()

    object NFCReadingConnectionLost : NFCReadingResult()
}
