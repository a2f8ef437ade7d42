package app.gallaza.flow2

import androidx.fragment.app.FragmentManager

/**
 * Takes care of the UI state of screen elements of the activity.
 */
interface ScreenController {
    /**
     * Checks whether one of the capture, review or confirmation fragments is currently shown.
     */
    fun isSdkFragmentShown(supportFragmentManager: FragmentManager): Boolean
    /**
     * Pair every call with onDestroy, which releases what execute set up.
     */
    fun execute()
    fun onDestroy()
}
