package net.talriria.android.idlive.face.iad.encryption

/**
 * Helper interface to declare class able to encrypt by IDLive protocol
 */
interface Encryptor {

    /**
     * Method to encrypt input data into serialized TransferMessage bytes
     *
     * @param data Raw data to be encrypted
     * @return serialized TransferMessage bytes
     */
    fun encode(data: ByteArray): ByteArray
}
