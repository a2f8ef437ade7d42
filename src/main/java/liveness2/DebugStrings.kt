/*
 * Exposes a label made by passing a fixed delimiter string to NetworkInfo.checkedToString.
 */
package liveness2

import navigation.NetworkInfo

internal const val RESULT_DELIMITER = "toString(...)"
fun toStringLabel(): String = NetworkInfo.checkedToString(RESULT_DELIMITER)
