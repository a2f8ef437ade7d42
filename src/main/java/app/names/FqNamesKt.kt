/*
 * Renders lists of Name segments as dot-joined paths, backtick-quoting segments that cannot stand
 * as bare identifiers, and folds two rendered strings into one when their remainders after given
 * prefixes match. renderPath quotes each segment through escapeIfNeeded, and mergeRenderedPair
 * uses isNullableVariantOf to accept remainders that differ only by "?" markers.
 */
package app.names

import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.KeywordStringsGenerated

// Wraps the segment in backticks when it is a keyword, empty, or not a plain identifier.
fun Name.escapeIfNeeded(): String {
    val isReserved = asString() in KeywordStringsGenerated.KEYWORDS
    val hasInvalidChar =
        asString().any { !it.isLetterOrDigit() && it != '_' }
    val hasInvalidStart =
        asString().isEmpty() || !Character.isJavaIdentifierStart(asString().codePointAt(0))

    return if (isReserved || hasInvalidChar || hasInvalidStart) {
        "`${asString()}`"
    } else {
        asString()
    }
}

fun renderPath(pathSegments: List<Name>): String =
    buildString {
        pathSegments.forEach { segment ->
            if (isNotEmpty()) append(".")
            append(segment.escapeIfNeeded())
        }
    }

// Folds a lower/upper rendering pair into one string; a trailing "!" marks a nullability-only difference.
fun mergeRenderedPair(
    lowerRendered: String,
    lowerPrefix: String,
    upperRendered: String,
    upperPrefix: String,
    foldedPrefix: String,
): String? {
    if (!lowerRendered.startsWith(lowerPrefix) || !upperRendered.startsWith(upperPrefix)) {
        return null
    }

    val lowerSuffix = lowerRendered.substring(lowerPrefix.length)
    val upperSuffix = upperRendered.substring(upperPrefix.length)
    val mergedPrefix = Intrinsics.stringPlus(foldedPrefix, lowerSuffix)

    return when {
        // Example: suffixes "Int" and "Int?" differ only by nullability, so the result is
        // foldedPrefix + "Int!".
        lowerSuffix == upperSuffix -> mergedPrefix
        isNullableVariantOf(lowerSuffix, upperSuffix) -> "$mergedPrefix!"
        else -> null
    }
}

fun isNullableVariantOf(lowerSuffix: String, upperSuffix: String): Boolean =
    lowerSuffix == upperSuffix.replace("?", "") ||
        (upperSuffix.endsWith("?") && "$lowerSuffix?" == upperSuffix) ||
        "($lowerSuffix)?" == upperSuffix
