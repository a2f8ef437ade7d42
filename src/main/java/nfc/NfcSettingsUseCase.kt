package nfc

/** The NFC settings of the flow. */
class NfcSettingsUseCase
