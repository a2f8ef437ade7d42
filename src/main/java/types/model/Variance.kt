package types.model

/**
 * Variance kinds whose toString gives the keyword, with INV giving an empty string.
 */
enum class Variance(private val label: String) {
    IN("in"),
    OUT("out"),
    INV("");

    override fun toString(): String = label
}
