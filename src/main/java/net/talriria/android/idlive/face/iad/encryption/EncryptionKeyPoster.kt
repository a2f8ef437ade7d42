package net.talriria.android.idlive.face.iad.encryption

object EncryptionKeyPoster {
    var onPostEncryptionKey: ((ByteArray?) -> Unit)? = null
        set(value) {
            /**
             * Update the new subscriber immediately with the current key
             */
            value?.invoke(EncryptionKey.derPublicKey)
            field = value
        }

    /**
     * Call this to post a new DER public key. The update is propagated to the subscriber
     */
    fun postDerPublicKey(key: ByteArray?) {
        onPostEncryptionKey?.invoke(key)
    }
}
