@file:JvmName("DigitMasker")

package text

import Pf.A_2

/** Replaces the digit positions that [A_2.A0] selects with [maskChar]. */
fun String.maskDigits(maskChar: Char): String {
    val chars: CharArray = toCharArray()
    val digits: List<IndexedValue<Char>> = chars.withIndex().filter { (_, ch) ->
        ch.isDigit()
    }
    // Indices come from the full char array, so masking writes digits back at their original
    // positions.
    A_2.A0(digits, 1).forEach { (index, _) ->
        chars[index] = maskChar
    }
    return String(chars)
}
