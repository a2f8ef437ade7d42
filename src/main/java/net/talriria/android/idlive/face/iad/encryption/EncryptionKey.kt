package net.talriria.android.idlive.face.iad.encryption

object EncryptionKey {

    var derPublicKey: ByteArray? = null
        set(value) {
            // store first so subscribers reading the key see the new value
            field = value
            EncryptionKeyPoster.postDerPublicKey(value)
        }
}
