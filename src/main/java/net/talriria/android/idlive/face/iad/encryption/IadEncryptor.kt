package net.talriria.android.idlive.face.iad.encryption

import android.content.Context
import encoding.Base64Encoder
import net.talriria.idseccomm.pb.IDSecComm
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encryptor which creates ready to deliver IDSecComm TransferMessage protocol structures
 *
 * @param context Context required to read rsa public key
 */
internal class IadEncryptor(context: Context) : Encryptor {
    private var encryptionContext: EncryptionContext
    private val cipherRSA: Cipher
    private val cipherAES: Cipher

    init {
        encryptionContext = EncryptionContext(context)

        // cache cipher instances
        cipherRSA = Cipher.getInstance(encryptionContext.RSACipherType)
        cipherAES = Cipher.getInstance(encryptionContext.AESCipherType)

        // init rsa cipher
        cipherRSA.init(Cipher.ENCRYPT_MODE, encryptionContext.publicKey, encryptionContext.RSAPaddingParams)
        EncryptionKeyPoster.onPostEncryptionKey = {
            encryptionContext = EncryptionContext(context)
            cipherRSA.init(Cipher.ENCRYPT_MODE, encryptionContext.publicKey, encryptionContext.RSAPaddingParams)
        }
    }

    /**
     * Method to encrypt input data into serialized TransferMessage bytes
     *
     * @param data Raw data to be encrypted
     * @return serialized TransferMessage bytes
     */
    @Suppress("unused")
    override fun encode(data: ByteArray): ByteArray {
        if (data.isEmpty()) {
            throw IllegalArgumentException("Input data must not be empty.")
        }

        val key = ByteArray(encryptionContext.AESKeyBits shr 3)
        encryptionContext.random.nextBytes(key)
        val ivSpec = IvParameterSpec(encryptionContext.AESIV)

        val keySpec = SecretKeySpec(key, "AES")
        cipherAES.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

        val encryptedKey = cipherRSA.doFinal(key)

        val builder = IDSecComm.TransferMessage.newBuilder()
        builder.key = Base64Encoder.encode(encryptedKey)

        val rawData = data + encryptionContext.integrityCheckTrailer
        val encryptedData = cipherAES.doFinal(rawData)

        builder.rawData = Base64Encoder.encode(encryptedData)

        return builder.build().toByteArray()
    }

    companion object {
        private val TAG = IadEncryptor::class.simpleName
    }
}
