/*
 * Helpers for styling text and colors. Two SpannableStringBuilder extensions set a span over a
 * range after removing exact-range exclusive spans of the same kind. A color blend is done in
 * linear light using the sRGB transfer functions. Smaller helpers handle float truncation,
 * content-scale names and a cipher-backed string comparison.
 */
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import androidx.compose.ui.util.lerp
import app.strings.StringCipher
import kotlin.math.pow

/**
 * This is the sRGB decode curve. The linear segment below 0.04045 avoids the power curve near
 * black, and both input and output lie in 0..1.
 */
private fun srgbToLinear(c: Float): Float {
    return if (c <= 0.04045f) c / 12.92f
    else ((c + 0.055f) / 1.055f).pow(2.4f)
}

/**
 * Inverse of srgbToLinear, with its linear segment below 0.0031308.
 */
private fun linearToSrgb(c: Float): Float {
    return if (c <= 0.0031308f) c * 12.92f
    else (1.055f * c.toDouble().pow((1f / 2.4f).toDouble()) - 0.055f).toFloat()
}

/**
 * The receiver is hex text. It is turned into bytes, passed to StringCipher.decrypt, and the
 * result is compared for equality with other.
 */
fun String.matchesHashed(other: String) = other == StringCipher.decrypt(StringCipher.hexToBytes(this))

fun SpannableStringBuilder.scaleSpanSize(scale: Float, start: Int, end: Int) {
    // Factors of existing spans that cover the whole range are multiplied in before any
    // exact-range span is removed. For example, scale 2 over an exact 1.5 span yields a single
    // span of 3.0.
    var newScale = scale
    for (scaleSpan in getSpans(start, end, RelativeSizeSpan::class.java)) {
        if (getSpanStart(scaleSpan) <= start && getSpanEnd(scaleSpan) >= end) {
            newScale *= scaleSpan.sizeChange
        }

        if (getSpanStart(scaleSpan) == start && getSpanEnd(scaleSpan) == end && getSpanFlags(scaleSpan) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
            removeSpan(scaleSpan)
        }
    }

    setSpan(
        RelativeSizeSpan(newScale),
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
}

/**
 * Only spans of the same runtime class with identical bounds and exclusive flags are removed.
 * Partially overlapping spans stay in place.
 */
fun SpannableStringBuilder.replaceSpan(span: Any, start: Int, end: Int) {
    for (underlineSpan in getSpans(start, end, span::class.java)) {
        if (getSpanStart(underlineSpan) == start && getSpanEnd(underlineSpan) == end && getSpanFlags(underlineSpan) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
            removeSpan(underlineSpan)
        }
    }

    setSpan(
        span,
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )
}

/**
 * fraction weights colorA: 0 gives colorB and 1 gives colorA. Opaque black and white at 0.5 give
 * linear 0.5, which encodes back to about 0.735, so the result is 0xFFBCBCBC.
 */
fun blendColors(colorA: Int, fraction: Float, colorB: Int): Int {
    // Equal inputs skip the round trip, so rounding cannot alter the color.
    if (colorA == colorB) return colorA

    // Extract ARGB components
    var aA = ((colorA shr 24) and 0xFF) / 255f
    var rA = ((colorA shr 16) and 0xFF) / 255f
    var gA = ((colorA shr 8) and 0xFF) / 255f
    var bA = (colorA and 0xFF) / 255f

    var aB = ((colorB shr 24) and 0xFF) / 255f
    var rB = ((colorB shr 16) and 0xFF) / 255f
    var gB = ((colorB shr 8) and 0xFF) / 255f
    var bB = (colorB and 0xFF) / 255f

    // Convert to linear RGB
    rA = srgbToLinear(rA)
    gA = srgbToLinear(gA)
    bA = srgbToLinear(bA)
    rB = srgbToLinear(rB)
    gB = srgbToLinear(gB)
    bB = srgbToLinear(bB)

    // Interpolate
    val a = lerp(aB, aA, fraction)
    var r = lerp(rB, rA, fraction)
    var g = lerp(gB, gA, fraction)
    var b = lerp(bB, bA, fraction)

    // Convert back to sRGB
    r = linearToSrgb(r)
    g = linearToSrgb(g)
    b = linearToSrgb(b)

    // Pack back into Int
    return (Math.round(a * 255f) shl 24) or
            (Math.round(r * 255f) shl 16) or
            (Math.round(g * 255f) shl 8) or
            Math.round(b * 255f)
}

/**
 * Shifting up before truncation makes toInt act as floor for values above -16384. For example,
 * -1.5 becomes 16382.5, truncates to 16382, and returns -2, while 2.7 returns 2.
 */
fun Float.toIntRounded() = (this + 16384.0).toInt() - 16384

fun contentScaleName(contentScale: Int) = "ContentScale(value=" + contentScale + ')'
