package types.model

/**
 * Marker interface for flexible types, declared as a SimpleType.
 */
interface FlexibleType : SimpleType
