package app.capture

/**
 * mode comes first and mask has no default, so pass mask by name to keep the default mode.
 */
data class MaskModeData(
    /**
     * The only possible value - default
     */
    val mode: String = "default",

    val mask: String,
)
