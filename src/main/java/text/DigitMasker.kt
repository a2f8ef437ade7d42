/*
 * Java sees maskDigits as a static in DigitMasker; "a1b2" with '*' gives "a*b2", digitless input
 * returns unchanged.
 */
@file:JvmName("DigitMasker")

package text

/** Replaces the first digit with [maskChar]. */
fun String.maskDigits(maskChar: Char): String {
    val chars: CharArray = toCharArray()
    val digits: List<IndexedValue<Char>> = chars.withIndex().filter { (_, ch) ->
        ch.isDigit()
    }
    digits.take(1).forEach { (index, _) ->
        chars[index] = maskChar
    }
    return String(chars)
}
