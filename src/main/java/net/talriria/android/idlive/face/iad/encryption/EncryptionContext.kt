/*
 * Holds the RSA public key and fixed cipher settings that IadEncryptor reads when it wraps a
 * random AES key with RSA and AES-encrypts the data. IadEncryptor builds a new instance whenever a
 * key is posted.
 */
package net.talriria.android.idlive.face.iad.encryption

import android.content.Context
import java.security.KeyFactory
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Context of encryption, glues together options and keys required for encryption process
 */
internal class EncryptionContext(context: Context) {
    val publicKey: PublicKey

    /**
     * The asset is read on every construction, even when a posted key is used instead.
     */
    @Suppress("ArrayInDataClass")
    val defaultKey: ByteArray = context.assets.open("30B3C428-8A13-44BA-9D09-036CC8DD3E37.der").use { it.readBytes() }

    val random: SecureRandom = SecureRandom.getInstanceStrong()
    val integrityCheckTrailer: ByteArray = "idseccomm".toByteArray()
    val AESIV: ByteArray = "0123456789012345".toByteArray()
    val RSAPaddingParams: OAEPParameterSpec
    val AESCipherType: String = "AES/CBC/PKCS5PADDING"
    /**
     * The encryptor shifts this right by 3, giving a 32-byte key.
     */
    val AESKeyBits: Int = 256
    val RSACipherType: String = "RSA/ECB/OAEPPadding"

    init {

        RSAPaddingParams = OAEPParameterSpec(
            "SHA-1", "MGF1",
            MGF1ParameterSpec.SHA1,
            PSource.PSpecified.DEFAULT
        )

        // A posted key wins and null falls back to the asset; bytes that are not X.509 DER make
        // generatePublic throw.
        val derPublicKey: ByteArray = EncryptionKey.derPublicKey ?: defaultKey
        val keySpec = X509EncodedKeySpec(derPublicKey)
        val keyFactory = KeyFactory.getInstance("RSA")
        publicKey = keyFactory.generatePublic(keySpec)
    }
}
