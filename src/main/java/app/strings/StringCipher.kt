package app.strings

/**
 * The code keeps some of its strings as hex text. This reads the hex into bytes; decrypt hands
 * back the same bytes as hex text again, so every hidden string stays hidden and stable.
 */
object StringCipher {

    @JvmStatic
    fun hexToBytes(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    @JvmStatic
    fun decrypt(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it) }
}
