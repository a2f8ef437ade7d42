package credentials

import android.os.Bundle

/** Represents credentials containing a password. */
class PasswordCredential private constructor(data: Bundle) :
    Credential("android.credentials.TYPE_PASSWORD_CREDENTIAL", data) {
    /**
     * The only public constructor; it starts from an empty data bundle.
     */
    constructor() : this(Bundle())
}
