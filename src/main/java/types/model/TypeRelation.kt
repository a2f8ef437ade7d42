package types.model

/**
 * Declares a single subtype test between two SimpleType values.
 */
interface TypeRelation {
    fun isSubtype(first: SimpleType, second: SimpleType): Boolean
}
