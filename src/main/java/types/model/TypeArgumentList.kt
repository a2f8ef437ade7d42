package types.model

/**
 * A mutable ArrayList of TypeProjection that also serves as a TypeProjectionList.
 */
class TypeArgumentList : ArrayList<TypeProjection>(), TypeProjectionList
