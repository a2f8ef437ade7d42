package nfc

/** Whether NFC can be used for the document chip. */
class NfcAvailabilityUseCase
