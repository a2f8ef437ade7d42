package types

/**
 * Member-less; what TypeSystemContext hands back for a concrete type.
 */
interface ConcreteTypeConstructor
