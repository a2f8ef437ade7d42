/*
 * Holds one coin's mining summary as display strings, read from stored JSON for the home screen
 * widget.
 */
package app.bridge2

data class MiningWidgetAndroidData(
    val coinCode: String,
    val coinTitle: String,
    val coinIcon: String,
    val coinHashrate: String,
    val coinRate: String,
    val activeWorkers: String,
    val inactiveWorkers: String,
    val disabledWorkers: String,
    val updateTime: String
)
