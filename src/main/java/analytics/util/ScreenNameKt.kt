/*
 * Removes every case-insensitive Activity-style match anywhere, e.g. "MainActivity" becomes
 * "Main".
 */
package analytics.util

fun String.stripActivitySuffix(): String {
    return replace(Regex("Activity|ListActivity|FragmentActivity|DialogActivity", RegexOption.IGNORE_CASE), "")
}
