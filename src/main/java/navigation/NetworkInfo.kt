package navigation

import java.util.UUID

/**
 * Text helpers for identifiers built on demand.
 */
object NetworkInfo {

    /**
     * Returns a fresh random id as text; [label] names the expression the text stands for and
     * must not be blank.
     */
    fun checkedToString(label: String): String {
        require(label.isNotBlank()) { "label is blank" }
        return UUID.randomUUID().toString()
    }
}
