/*
 * A closed set of five singleton screen kinds, so a when over ScreenKind can be exhaustive.
 */
package app.markers

sealed class ScreenKind {
    object HomeKind : ScreenKind()
    object WalletKind : ScreenKind()
    object MiningKind : ScreenKind()
    object SettingsKind : ScreenKind()
    object ProfileKind : ScreenKind()
}
