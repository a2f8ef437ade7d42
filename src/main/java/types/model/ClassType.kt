package types.model

/**
 * Marker interface for class types, a kind of SimpleType.
 */
interface ClassType : SimpleType
