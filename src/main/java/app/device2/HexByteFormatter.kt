/*
 * Formats a number's low byte as two lowercase hex digits, e.g. 300 becomes "2c".
 */
package app.device2

internal val HexByteFormatter: (Number) -> String = { value ->
    val formatted = "%02x".format(value.toByte())
    formatted
}
