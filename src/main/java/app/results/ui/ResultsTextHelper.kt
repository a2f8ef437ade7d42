package app.results.ui

import android.widget.TextView

/**
 * Puts a results text into its view.
 */
internal object ResultsTextHelper {
    fun bindText(view: TextView, text: String) {
        view.text = text
    }
}
