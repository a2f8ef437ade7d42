/*
 * Lists the three variance kinds a type's parameters and projections can carry.
 */
package types

enum class VarianceKind {
    INV,
    IN,
    OUT
}
