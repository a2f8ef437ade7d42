/*
 * Top-level helpers, each a thin wrapper around one or two calls, sharing no state with one
 * another.
 */
package app.log

import app.collections.PairFactory
import app.compose.ScopeRestarter
import app.config.FlagStore
import app.layout.EntryProvider
import app.layout.IndexKey
import app.strings.StringCipher

import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence

import kotlin.Pair
import kotlin.jvm.internal.Intrinsics

fun getEntryProviderIndexedPair(
    index: Int,
    entryProvider: EntryProvider,
): Pair<*, *> {
    // The index is wrapped in IndexKey to form the second half of the pair.
    return PairFactory.create(entryProvider, IndexKey(index))
}

fun inspectBooleanProperty(value: Boolean, properties: ValueElementSequence, propertyName: String, builder: InspectorInfo): ValueElementSequence {
    // This writes into the sequence that was passed in but returns builder.properties, which need
    // not be the same sequence.
    properties[propertyName] = value
    return builder.properties
}

fun consumeStringPair(key: String, value: String) {
    // Both decoded values are discarded.
    StringCipher.decrypt(StringCipher.hexToBytes(key))
    StringCipher.decrypt(StringCipher.hexToBytes(value))
}

fun schedule(count: Int, scopeId: Int, scope: ScopeUpdateScope) {
    // A restarter built from count and scopeId becomes the scope's update block.
    scope.updateScope(ScopeRestarter(count, scopeId))
}

fun getBooleanOrReport(reader: FlagStore.Reader, index: Int, message: String): Boolean {
    val value = reader.getFlag(index)
    // A null flag throws with message as its text, so callers only ever get a non-null Boolean.
    Intrinsics.checkNotNullExpressionValue(value, message)
    return value
}
