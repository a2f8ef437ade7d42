package types.model

/**
 * Empty marker type taken by getArgument and getListSize in TypeSystemContext.
 */
interface TypeProjectionList
