/*
 * Runnable that restarts the reading by asking the fragment for a key again.
 */
package app.nfc2

internal class NfcRestartRunnable(private val screen: NfcReadingFragment) : Runnable {
    override fun run() {
        screen.requestKey()
    }
}
