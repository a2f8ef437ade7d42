package faceauth.ui

/**
 * Refreshes the on-boarding texts when a `true` value is received.
 */
internal class ToggleResultHandler(private val fragment: FaceAuthFragment2) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // False values are ignored; only true refreshes the texts.
        if (isChecked) {
            fragment.updateOnBoardingTexts()
        }
    }
}
