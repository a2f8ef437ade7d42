package encoding

import java.util.Base64

/**
 * Base64 text of binary data (standard alphabet, padded, no line breaks)
 */
object Base64Encoder {
    fun encode(data: ByteArray): String = Base64.getEncoder().encodeToString(data)
}
