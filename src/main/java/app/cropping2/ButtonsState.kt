/*
 * Four preset combinations of the same four button flags, each with defaults that a caller can
 * still override through the constructor. The two camera-session presets keep next and retake off
 * and differ only in whether take-photo is enabled. AllButtonsDisabled is the only preset whose
 * take-photo unfocused flag defaults to false.
 */
package app.cropping2

sealed class ButtonsState {

    abstract val nextButtonEnabled: Boolean

    abstract val retakeButtonEnabled: Boolean

    abstract val takePhotoButtonStateUnfocused: Boolean

    abstract val takePhotoButtonStateEnabled: Boolean

    data class CameraSessionButtonsEnabled(
        override val nextButtonEnabled: Boolean = false,
        override val retakeButtonEnabled: Boolean = false,
        override val takePhotoButtonStateUnfocused: Boolean = true,
        override val takePhotoButtonStateEnabled: Boolean = true
    ) : ButtonsState()

    /**
     * Same flags as CameraSessionButtonsEnabled except take-photo, which defaults to disabled.
     */
    data class CameraSessionButtonsDisabled(
        override val nextButtonEnabled: Boolean = false,
        override val retakeButtonEnabled: Boolean = false,
        override val takePhotoButtonStateUnfocused: Boolean = true,
        override val takePhotoButtonStateEnabled: Boolean = false
    ) : ButtonsState()

    data class AllButtonsEnabled(
        override val nextButtonEnabled: Boolean = true,
        override val retakeButtonEnabled: Boolean = true,
        override val takePhotoButtonStateUnfocused: Boolean = true,
        override val takePhotoButtonStateEnabled: Boolean = true
    ) : ButtonsState()

    data class AllButtonsDisabled(
        override val nextButtonEnabled: Boolean = false,
        override val retakeButtonEnabled: Boolean = false,
        override val takePhotoButtonStateUnfocused: Boolean = false,
        override val takePhotoButtonStateEnabled: Boolean = false
    ) : ButtonsState()

}
