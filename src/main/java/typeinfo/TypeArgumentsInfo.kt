package typeinfo

/**
 * Member-less; what TypeSystemContext.getTypeArgumentsInfo hands back.
 */
interface TypeArgumentsInfo
