package approximation

/**
 * Member-less; what TypeSystemContext.getCapturedSupertypes hands back.
 */
interface CapturedTypeApproximation
