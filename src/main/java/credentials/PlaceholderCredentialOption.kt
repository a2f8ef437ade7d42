package credentials

// Construction always fails with a NullPointerException.
class PlaceholderCredentialOption protected constructor() :
    CredentialOption(
        null!!,
        null!!,
        false,
        null!!,
        null,
        false)
