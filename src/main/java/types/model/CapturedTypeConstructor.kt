package types.model

/**
 * Marker interface for captured type constructors, with no extra members.
 */
interface CapturedTypeConstructor : TypeConstructor
