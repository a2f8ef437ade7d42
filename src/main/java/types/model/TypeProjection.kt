package types.model

/**
 * Member-less marker; queries about it go through TypeSystemContext.
 */
interface TypeProjection
