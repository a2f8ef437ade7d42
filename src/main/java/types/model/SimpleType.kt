package types.model

/**
 * Marker interface for simple types, extending KotlinType with nothing more.
 */
interface SimpleType : KotlinType
